// Stand-in for Broccoli (me.samlss.broccoli), which Maven Central does not serve.
package me.samlss.broccoli;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Broccoli {
    private final List<View> views = new ArrayList<>();
    private final Map<View, Drawable> backgrounds = new HashMap<>();

    public void addPlaceholders(View... views) {
        this.views.addAll(Arrays.asList(views));
    }

    public void show() {
        for (View view : views) {
            backgrounds.put(view, view.getBackground());
            view.setBackground(new ColorDrawable(Color.LTGRAY));
        }
    }

    public void removeAllPlaceholders() {
        for (View view : views) view.setBackground(backgrounds.get(view));
        views.clear();
    }
}
