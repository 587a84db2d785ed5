// Stand-in for Glide 3.7.0's com.bumptech.glide.manager.RequestManagerTreeNode under its
// obfuscated name `d.l`. No caller asks a node for its descendants, so it declares nothing.
package com.bumptech.glide.d;

public interface l {
}
