// Stand-in for Glide 3.7.0's com.bumptech.glide.Priority under its obfuscated name `j`.
// Only used as a parameter type by the data fetchers, which ignore it.
package com.bumptech.glide;

public enum j {
}
