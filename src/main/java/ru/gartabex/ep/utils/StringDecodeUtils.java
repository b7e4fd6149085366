package ru.gartabex.ep.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class StringDecodeUtils {

    /**
     * Метод для определения кодировки и приведее к верному формату UTF-8
     * @param byteArray входной массив байт
     * @return Строка в правильно кодировке UTF-8
     */
    public static String detectAndConvertToUtf8(byte[] byteArray) {
        // Попробуем несколько кодировок
        String utf8String = tryDecode(byteArray, StandardCharsets.UTF_8);
        // Valid UTF-8 always wins, even for windows-1251 text that also happens to be valid UTF-8.
        if (utf8String != null) {
            return utf8String;
        }

        // Попробуем другую кодировку (например, Windows-1251)
        String win1251String = tryDecode(byteArray, Charset.forName("windows-1251"));
        // Reached only when the bytes are not valid UTF-8.
        if (win1251String != null) {
            return new String(win1251String.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        }

        // Если ничего не подошло, вернем null
        return null;
    }

    private static String tryDecode(byte[] byteArray, Charset charset) {
        try {
            String decoded = new String(byteArray, charset);
            // Проверим, содержит ли строка некорректные символы
            if (!decoded.contains("\uFFFD")) { // U+FFFD — это "символ замены"
                return decoded;
            }
        } catch (Exception ignored) {
            // Ошибка декодирования
        }
        return null;
    }

    public static String convertUtf8ToWin1251(String utf8String) {
        try {
            // Преобразуем строку в байты в Windows-1251
            byte[] win1251Bytes = utf8String.getBytes(Charset.forName("windows-1251"));

            // Декодируем байты Windows-1251 в строку
            return new String(win1251Bytes, Charset.forName("windows-1251"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
