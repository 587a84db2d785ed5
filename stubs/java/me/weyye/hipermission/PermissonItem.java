/*
 * Stand-in for HiPermission's PermissonItem (me.weyye.hipermission): a permission with its display
 * name and icon.
 */
package me.weyye.hipermission;

public class PermissonItem {
    public final String permission;
    public final String name;
    public final int iconRes;

    public PermissonItem(String permission, String name, int iconRes) {
        this.permission = permission;
        this.name = name;
        this.iconRes = iconRes;
    }
}
