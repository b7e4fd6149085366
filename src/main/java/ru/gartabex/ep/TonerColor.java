/*
 * Maps free-text toner descriptions to a fixed set of colours, each carrying a Russian label and a
 * lowercase English keyword that findColor looks for as a substring. NULL is what findColor
 * returns when nothing matches.
 */
package ru.gartabex.ep;

import org.apache.commons.lang3.StringUtils;

/**
 * перечисление всех возможных цветов на русском и транскрибированных на английский
 */
public enum TonerColor {
    MAGENTA("Пурпурный", "magenta"),
    YELLOW("Желтый", "yellow"),
    CYAN("Голубой", "cyan"),
    CLEAR("Лак", "clear"),
    BLACK("Черный", "black"),
    WHITE("Белый", "white"),
    NULL("ошибка получения данных", "data retrieval error");

    /** название на русском */
    private String ruColor;
    /** транскрипция на английском */
    private String enColor;

    TonerColor(String ruColor, String enColor) {
        this.ruColor = ruColor;
        this.enColor = enColor;
    }

    public String getRuColor() {
        return ruColor;
    }

    public String getEnColor() {
        return enColor;
    }

    /**
     * Определяет цвет по строке
     **/
    public static TonerColor findColor(final String searchColor, final String searchDescription) {
        // Every constant is checked in declaration order and the last match wins. For example,
        // "Magenta/Black" gives BLACK, because BLACK is declared after MAGENTA. searchColor must
        // not be null, since toLowerCase is called on it.
        TonerColor findColor = NULL;
        for (TonerColor color : values()) {
            if (searchColor.toLowerCase().contains(color.getEnColor()) && !searchColor.equals("")) {
                findColor = color;
            }
        }
        // The description is searched only when the colour string matched nothing, and it follows
        // the same last-match-wins rule.
        if (findColor == NULL && !StringUtils.isEmpty(searchDescription)) {
            for (TonerColor color : values()) {
                if (searchDescription.toLowerCase().contains(color.getEnColor())) {
                    findColor = color;
                }
            }
        }
        return findColor;
    }
}
