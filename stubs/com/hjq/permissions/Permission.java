// Stand-in for the XXPermissions library, written from this project's calls: only the permission
// name constant the project uses (callshow/ContactListActivity).
package com.hjq.permissions;

public final class Permission {
    public static final String READ_CONTACTS = "android.permission.READ_CONTACTS";

    private Permission() {
    }
}
