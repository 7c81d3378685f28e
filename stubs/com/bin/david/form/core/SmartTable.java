// Stand-in for SmartTable's view (com.bin.david.form.core.SmartTable), which is not served from a
// registry. setData keeps the rows and reads the bean's @SmartColumn fields, in id order, into
// column names and cell texts; it draws nothing.
package com.bin.david.form.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bin.david.form.annotation.SmartColumn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads the annotated fields of the first row's class and its superclasses into column names and
 * cell texts, in id order, with null values as empty text. It draws nothing and ignores its
 * TableConfig, unlike SmartTable's view, which paints the table from them.
 */
public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private List<T> data;
    private final List<String> columnNames = new ArrayList<>();
    private final List<List<String>> cells = new ArrayList<>();

    public SmartTable(Context context) {
        super(context);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setData(List<T> data) {
        this.data = data;
        columnNames.clear();
        cells.clear();
        if (data == null || data.isEmpty()) {
            invalidate();
            return;
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = data.get(0).getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(SmartColumn.class)) {
                    fields.add(field);
                }
            }
        }
        Collections.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return Integer.compare(a.getAnnotation(SmartColumn.class).id(), b.getAnnotation(SmartColumn.class).id());
            }
        });
        for (Field field : fields) {
            field.setAccessible(true);
            columnNames.add(field.getAnnotation(SmartColumn.class).name());
        }
        for (T row : data) {
            List<String> texts = new ArrayList<>();
            for (Field field : fields) {
                try {
                    Object value = field.get(row);
                    texts.add(value == null ? "" : String.valueOf(value));
                } catch (IllegalAccessException e) {
                    texts.add("");
                }
            }
            cells.add(texts);
        }
        invalidate();
    }
}
