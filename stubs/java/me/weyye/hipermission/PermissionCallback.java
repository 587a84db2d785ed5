/*
 * Stand-in for HiPermission's PermissionCallback under its obfuscated name `b`
 * (me.weyye.hipermission). a() = onClose, b() = onFinish, a(String, int) = onDeny,
 * b(String, int) = onGuarantee.
 */
package me.weyye.hipermission;

public interface b {
    void a();

    void b();

    void a(String permission, int position);

    void b(String permission, int position);
}
