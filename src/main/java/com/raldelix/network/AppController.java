/*
 * Application subclass that publishes itself through a static field in onCreate and starts the
 * AEPS SDK with the application context. It also offers a wipe of the app's data folder that keeps
 * the lib folder, built on a recursive delete that stops at the first failure.
 */
package com.raldelix.network;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import sdk.AepsSdk;

import java.io.File;

public class AppController extends Application 
{
    /**
     * Null until onCreate runs; getInstance returns whatever this field holds at the moment of the
     * call.
     */
    public static AppController instance;
    public static final String logTag = AppController.class.getSimpleName();

    /**
     * Lets AppCompat inflate vector drawables referenced from resources; this runs once, when the
     * class loads.
     */
    static
    {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static synchronized AppController getInstance() 
    {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AepsSdk.AepsSdkInstance.init(this);
    }

    // Deletes everything in the app's data folder except the "lib" folder.
    public void clearAppData() 
    {
        File cache = getCacheDir();
        // The parent of the cache folder is taken as the app's data folder, so every child of it
        // except lib is deleted, the cache folder included.
        File appDir = new File(cache.getParent());
        if (appDir.exists()) 
        {
            String[] children = appDir.list();
            for (String s : children) 
            {
                if (!s.equals("lib")) 
                {
                    deleteRecursive(new File(appDir, s));
                }
            }
        }
    }

    // Deletes a file or a directory with its contents; stops at the first failed delete.
    public static boolean deleteRecursive(File fileOrDirectory) 
    {
        // Children are deleted first because File.delete fails on a non-empty directory; for a
        // plain file this branch is skipped and only the final delete runs.
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) 
        {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) 
            {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) 
                {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }
}
