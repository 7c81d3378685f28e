/*
 * Tag shown beside a list row: type, label, text colour and background colour, all kept as raw
 * strings.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * A tag drawn beside a list row (name with font and background colour).
 */
public class TouTiaoTagBean extends BaseBean {
    /**
     * Type is a string, so the show check compares with "0" as text.
     */
    private String type;//"0" 的标签才显示
    private String name;
    /**
     * The snake-case names give getters getFont_color and getBackground_color, whose bean
     * properties are font_color and background_color; the colours stay strings until view code
     * parses them.
     */
    private String font_color;
    private String background_color;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }
}
