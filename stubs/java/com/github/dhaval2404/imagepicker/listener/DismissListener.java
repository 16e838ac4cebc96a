// Stand-in for the dhaval2404 ImagePicker library (not served by the registry): told when the source chooser closes.
package com.github.dhaval2404.imagepicker.listener;

public interface DismissListener {
    void onDismiss();
}
