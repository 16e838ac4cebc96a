package util

import android.content.Context
import android.content.pm.PackageManager

object ValidationUtils {
    fun isValid(value: String?): Boolean = !value.isNullOrBlank()

    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
