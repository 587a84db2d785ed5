/*
 * Stand-in for HiPermission's PermissonItem under its obfuscated name `c`
 * (me.weyye.hipermission): a permission with its display name and icon.
 */
package me.weyye.hipermission;

public class c {
    public final String permission;
    public final String name;
    public final int iconRes;

    public c(String permission, String name, int iconRes) {
        this.permission = permission;
        this.name = name;
        this.iconRes = iconRes;
    }
}
