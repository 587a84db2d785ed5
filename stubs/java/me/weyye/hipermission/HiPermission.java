/*
 * Stand-in for HiPermission (me.weyye.hipermission), handing on to the framework's permission
 * checks and request. The system's own request dialog takes the place of the library's explanation
 * sheet, so the title, names and icons are not shown and onClose is never reported. Granted
 * permissions are reported through onGuarantee, refused ones through onDeny, each with its
 * position in the list, and then onFinish.
 */
package me.weyye.hipermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {
    private static final String TAG = "me.weyye.hipermission.request";

    private final Context context;
    private List<PermissonItem> items = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission title(String title) {
        return this;
    }

    public HiPermission permissions(List<PermissonItem> items) {
        this.items = items;
        return this;
    }

    /**
     * Reports the granted permissions at once; the missing ones are requested from the activity by
     * a headless fragment, which reports them when the answer arrives.
     */
    public void checkMutiPermission(PermissionCallback callback) {
        RequestFragment request = new RequestFragment();
        request.callback = callback;
        for (int position = 0; position < items.size(); position++) {
            String permission = items.get(position).permission;
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permission, position);
            } else {
                request.permissions.add(permission);
                request.positions.add(position);
            }
        }
        if (request.permissions.isEmpty()) {
            callback.onFinish();
            return;
        }
        ((Activity) context).getFragmentManager().beginTransaction().add(request, TAG).commit();
    }

    /** Asks for the missing permissions and reports the answer, then removes itself. */
    public static class RequestFragment extends Fragment {
        private PermissionCallback callback;
        private final List<String> permissions = new ArrayList<>();
        private final List<Integer> positions = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Restored with its activity: the request that added it has nobody to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            for (int k = 0; k < permissions.size(); k++) {
                if (k < results.length && results[k] == PackageManager.PERMISSION_GRANTED) {
                    callback.onGuarantee(permissions.get(k), positions.get(k));
                } else {
                    callback.onDeny(permissions.get(k), positions.get(k));
                }
            }
            callback.onFinish();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
