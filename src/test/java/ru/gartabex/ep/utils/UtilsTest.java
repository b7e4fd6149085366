/*
 * Checks three utility classes against fixed cases: IpUtil and NetUtils turning IPv4 addresses
 * into numbers and back, DateConverterUtil filling in date ranges and times of day, and
 * StringDecodeUtils recovering Cyrillic text from UTF-8 or Windows-1251 bytes.
 */
package ru.gartabex.ep.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;

import org.junit.jupiter.api.Test;

class UtilsTest {

    @Test
    void addressesToNumbersAndBack() {
        // Each octet is a base-256 digit, so 192·16777216 + 168·65536 + 1·256 + 10 = 3232235786,
        // which is beyond the int range and so needs a long.
        assertEquals(3232235786L, IpUtil.ip2long("192.168.1.10"));
        assertEquals(167772161L, IpUtil.ip2long("10.0.0.1"));
        assertEquals("192.168.1.10", IpUtil.long2ip(3232235786L));
        assertEquals("255.255.255.255", IpUtil.long2ip(IpUtil.ip2long("255.255.255.255")));
        assertEquals("192.168.1.10", NetUtils.getIpFromLong(IpUtil.ip2long("192.168.1.10")));
    }

    @Test
    void convertDateDefaults() {
        assertEquals(Map.of("dateStart", "2026-03-01 00:00:00", "dateEnd", "2026-03-10 23:59:59"),
                DateConverterUtil.convertDate("2026-03-01", "2026-03-10"));
        // A null start falls back to 30 days before the end: 2026-03-10 minus 30 days is
        // 2026-02-08.
        assertEquals(Map.of("dateStart", "2026-02-08 00:00:00", "dateEnd", "2026-03-10 23:59:59"),
                DateConverterUtil.convertDate(null, "2026-03-10"));
        // An empty end falls back to the last day of the start's month.
        assertEquals(Map.of("dateStart", "2026-03-01 00:00:00", "dateEnd", "2026-03-31 23:59:59"),
                DateConverterUtil.convertDate("2026-03-01", ""));
        assertEquals(Map.of("dateStart", LocalDate.now().minusDays(30) + " 00:00:00", "dateEnd", LocalDate.now() + " 23:59:59"),
                DateConverterUtil.convertDate("", null));
        // Values that already carry a time keep it instead of getting 00:00:00 or 23:59:59.
        assertEquals(Map.of("dateStart", "2026-03-01 08:15:00", "dateEnd", "2026-03-10 18:00:00"),
                DateConverterUtil.convertDate("2026-03-01 08:15:00", "2026-03-10 18:00:00"));
    }

    @Test
    void encodings() {
        String text = "Картридж пуст";
        Charset win1251 = Charset.forName("windows-1251");
        assertEquals(text, StringDecodeUtils.detectAndConvertToUtf8(text.getBytes(StandardCharsets.UTF_8)));
        // The same text given as Windows-1251 bytes must still be detected and decoded to the
        // original string.
        assertEquals(text, StringDecodeUtils.detectAndConvertToUtf8(text.getBytes(win1251)));
        assertEquals(text, StringDecodeUtils.convertUtf8ToWin1251(text));
    }
}
