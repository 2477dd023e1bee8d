/*
 * Checks that the data analysis chart places each month's value on its axis. Recorder is a Canvas
 * that keeps text x positions, the y of horizontal lines and circle centres. The test draws the
 * laid-out ChartView into it and compares each circle with the activity's private value map, read
 * by reflection.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalvemex.ar.online.activity.DataAnalysisActivity;
import com.jalvemex.ar.online.view.ChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J20: the data analysis chart draws its twelve months of values on its axis. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    /** A canvas that keeps where texts, horizontal lines and points were drawn. */
    static class Recorder extends Canvas {
        /**
         * Keyed by text, so a text drawn twice keeps the x of its last draw.
         */
        final Map<String, Float> textX = new HashMap<>();
        final List<Float> rows = new ArrayList<>();
        final List<float[]> points = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            textX.put(text, x);
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            // Only lines with equal start and end y are kept, which are the grid rows.
            if (startY == stopY) {
                rows.add(startY);
            }
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            points.add(new float[]{cx, cy});
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void chartDrawsTheMonthsValues() throws Exception {
        DataAnalysisActivity screen = AppHost.launch(DataAnalysisActivity.class, new Intent());
        ChartView chart = (ChartView) screen.findViewById(R.id.chartview);
        assertTrue(chart.getWidth() > 0 && chart.getHeight() > 0);
        Field field = DataAnalysisActivity.class.getDeclaredField("value");
        field.setAccessible(true);
        Map<String, Integer> values = (Map<String, Integer>) field.get(screen);

        Recorder canvas = new Recorder();
        chart.draw(canvas);
        // The axis is labelled 0 to 300 in steps of 60: six labels for six rows. rows.get(0) is
        // taken as the 0 row and rows.get(5) as the 300 row.
        for (int y = 0; y <= 300; y += 60) {
            assertTrue(canvas.textX.containsKey(y + ""));
        }
        assertEquals(6, canvas.rows.size());
        float zero = canvas.rows.get(0), top = canvas.rows.get(5);
        assertEquals(12, canvas.points.size());
        for (int month = 1; month <= 12; month++) {
            float[] point = canvas.points.get(month - 1);
            assertEquals(canvas.textX.get(month + "月"), point[0], 0.01f);
            // Each point sits under its month label, at a height proportional to its value. With
            // the zero row at 500 and the top at 200, a value of 150 lands at 500 − 300 × 150 /
            // 300 = 350.
            assertEquals(zero - (zero - top) * values.get(month + "月") / 300f, point[1], 0.01f);
        }
    }
}
