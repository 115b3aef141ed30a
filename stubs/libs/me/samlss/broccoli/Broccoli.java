// Stand-in for Broccoli (me.samlss.broccoli), which Maven Central does not serve.
package me.samlss.broccoli;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Broccoli {
    private final List<View> views = new ArrayList<>();

    public void addPlaceholders(View... views) {
        this.views.addAll(Arrays.asList(views));
    }

    public void show() {
        for (View view : views) view.setBackground(new ColorDrawable(Color.LTGRAY));
    }
}
