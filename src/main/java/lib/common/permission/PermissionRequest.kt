/*
 * Asks for Android runtime permissions and reports a single granted-or-denied result through a
 * PermissionCallback. Callers build an instance with create, set the callback with withCallback,
 * then call request or requestAllGroups, so withCallback has to come first. request checks the
 * current grants, asks through AndPermission when needed, and maps the denied permission back to
 * one of four stored groups. That group picks the label for an optional dialog that opens the
 * app's system settings page.
 */
package lib.common.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import lib.common.R
import lib.common.dialog.SettingsDialog
import lib.common.dialog.listener.DialogListener
import java.lang.ref.WeakReference
import java.text.MessageFormat

class PermissionRequest(context: Context){
  companion object{
      /**
       * Needs a non-null context: a null argument makes the !! throw before any object is built.
       */
      @JvmStatic fun create(context: Context?):PermissionRequest{
          return PermissionRequest(context!!)
      }
  }
    /**
     * Held weakly and read again on every use, so each check with !! needs the context to still be
     * alive when it runs.
     */
    private val weakContext:WeakReference<Context>
    private val permissionGroup:Array<Array<String>>
    /**
     * Null until withCallback is called; while it stays null, results are computed but not
     * delivered.
     */
    private var callback : PermissionCallback?=null
    private var settingsOnDenied = true
    /**
     * Covers every stored group, not only the groups passed to request, so request skips the
     * system prompt only when all four groups are granted. Index 0 goes through isLocationGranted;
     * the other groups need every entry granted.
     */
    private fun isAllGranted():Boolean{
        var isAllGranted = true
        for(index in permissionGroup.indices){
            if(index == 0){
                isAllGranted = isLocationGranted()
            }else{
                for(permission in permissionGroup[index].indices){
                    if( ContextCompat.checkSelfPermission(weakContext.get()!!, permissionGroup[index][permission]) != PackageManager.PERMISSION_GRANTED){
                        isAllGranted = false
                    }
                }
            }
        }
        return isAllGranted
    }
    fun isLocationGranted():Boolean{
        var isAllGranted = true
        // From Q upward only fine and coarse location count, so other location entries cannot make
        // this false there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            if(ContextCompat.checkSelfPermission(weakContext.get()!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                isAllGranted = false
            }
            if(ContextCompat.checkSelfPermission(weakContext.get()!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                isAllGranted = false
            }
        }else{
            // Below Q, every entry of the location group must be granted.
            for(permission in Permission.Group.LOCATION.indices){
                if( ContextCompat.checkSelfPermission(weakContext.get()!!, Permission.Group.LOCATION[permission]) != PackageManager.PERMISSION_GRANTED){
                    isAllGranted = false
                }
            }
        }
        return isAllGranted
    }
    /**
     * The group order is fixed, and the index lookup in request and the label choice depend on it.
     */
    init {
        weakContext = WeakReference(context)
        /**
         * [0] 위치 권한
         * [1] 카메라 권한
         * [2] 오디오 권한
         * [3] 저장소 권한
         * **/
        permissionGroup =
            arrayOf(Permission.Group.LOCATION,Permission.Group.CAMERA,Permission.Group.MICROPHONE,Permission.Group.STORAGE)
    }

    fun requestAllGroups(): PermissionRequest {
       return  request(permissionGroup[0],permissionGroup[1],permissionGroup[2],permissionGroup[3])
    }

    /**
     * Results come back in three ways: at once when everything is already granted, at once as true
     * below M where runtime grants do not apply, or later from the AndPermission actions. Returns
     * this for chaining.
     */
    fun request(vararg permissionGroups: Array<String>): PermissionRequest {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isAllGranted()) {
                callback?.onResult(true)
            } else {
                AndPermission.with(weakContext.get()).runtime().permission(*permissionGroups).onGranted(object : Action<List<String>> {
                        override fun onAction(data: List<String>) {
                           callback?.onResult(true)
                        }
                    })
                    .onDenied(object : Action<List<String>> {
                        override fun onAction(data: List<String>) {
                            // A denial still counts as success on Q and above when fine and coarse
                            // location are granted and the single denied permission belongs to the
                            // location group. For example, data of size 1 holding a location entry
                            // with both base location grants in place gives true.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isLocationGranted() && data.size == 1
                                && Permission.Group.LOCATION.asList().contains(data[0])
                            ) {
                                callback?.onResult(true)
                            } else {
                                // The failure is reported before any dialog, so the callback never
                                // waits on the user's choice in settings.
                                callback?.onResult(false)
                                if(settingsOnDenied){
                                    // falls back to the location group when no group contains the denied permission
                                    var index = 0
                                    // Only data[0] is looked up, so when several permissions are
                                    // denied the label follows the first one.
                                    for (i in permissionGroup.indices) {
                                        if (permissionGroup[i].asList().contains(data[0])) {
                                            index = i
                                            break
                                        }
                                    }
                                    var permission: String? = null
                                    // Index 0 to 3 picks the group's label; permission stays null
                                    // only if the context is already gone.
                                    when (index) {
                                        0 -> {
                                            permission = weakContext.get()?.getString(R.string.label_permissions_location)
                                        }
                                        1 -> {
                                            permission = weakContext.get()?.getString(R.string.label_permissions_camera)
                                        }
                                        2 -> {
                                            permission =  weakContext.get()?.getString(R.string.label_permissions_microphone)
                                        }
                                        3 -> {
                                            permission = weakContext.get()?.getString(R.string.label_permissions_storage)
                                        }
                                    }
                                    // The dialog appears only when the library reports one of the
                                    // denied permissions as always denied, since the system prompt
                                    // can no longer ask again.
                                    if (AndPermission.hasAlwaysDeniedPermission(weakContext.get(), data)) {
                                        SettingsDialog.create(weakContext.get())
                                             .setContent(
                                                 weakContext.get()?.getString(R.string.label_dialog_title),
                                                 MessageFormat.format(
                                                     weakContext.get()?.getString(R.string.label_dialog_permission),
                                                     permission
                                                 ), weakContext.get()?.getString(R.string.label_dialog_sure),
                                                 weakContext.get()?.getString(R.string.label_dialog_cancel)
                                             )
                                             .setListener(object : DialogListener {
                                                 override fun onConfirm() {
                                                     // A package URI makes the settings intent open this
                                                     // app's details page.
                                                     val uri = Uri.parse("package:" + weakContext.get()?.packageName)
                                                     weakContext.get()?.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
                                                 }

                                                 override fun onCancel() {}
                                             })
                                             .show()
                                    }
                                }
                            }
                        }
                    }).start()
            }
        }else{
            callback?.onResult(true)
        }
        return this
    }

    /**
     * settingDialog defaults to true. Passing false suppresses only the settings dialog, and the
     * false result is still delivered.
     */
    fun withCallback(onPermissionCallBack: PermissionCallback, settingDialog:Boolean=true) : PermissionRequest{
        this.callback = onPermissionCallBack
        this.settingsOnDenied = settingDialog
        return this
    }
}
