// Stand-in for FloatingSlideUp (id.rizmaulana.floatingslideupsheet, not served by the registry): a floating menu
// over a panel; expanding shows the panel in place of the menu, collapsing hides it again.
package id.rizmaulana.floatingslideupsheet.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

public class FloatingSlideUpBuilder {

    public Context context;
    public ViewGroup container;
    public View floatingMenu;
    public View panel;
    public int radiusDp;

    public FloatingSlideUpBuilder(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public FloatingSlideUpBuilder setFloatingMenuRadiusInDp(int radiusDp) {
        this.radiusDp = radiusDp;
        return this;
    }

    public FloatingSlideUpBuilder setFloatingMenu(View floatingMenu) {
        this.floatingMenu = floatingMenu;
        return this;
    }

    public FloatingSlideUpBuilder setPanel(View panel) {
        this.panel = panel;
        return this;
    }

    // Rounds the floating menu's corners and returns the builder, which then opens and closes the panel.
    public FloatingSlideUpBuilder build() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        floatingMenu.setBackground(background);
        return this;
    }

    public void collapseBottomSheet() {
        panel.setVisibility(View.GONE);
        floatingMenu.setVisibility(View.VISIBLE);
    }

    public void expandBottomSheet() {
        floatingMenu.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
    }
}
