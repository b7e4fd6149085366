/*
 * Builds an SQL-ready start and end timestamp pair from two optional ISO dates: a missing bound is
 * filled so the range spans 30 days, plain dates are widened to whole days, and the result is
 * returned in a map under dateStart and dateEnd.
 */
package ru.gartabex.ep.utils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class DateConverterUtil {
    public static Map<String,String> convertDate(String dateBegine,String dateEnd){

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // With only an end date D, the start becomes D minus 30 days at 00:00:00 and the end
        // becomes D at 23:59:59; with neither date, D is today.
        if (StringUtils.isEmpty(dateBegine)){// Если вставлялась одна(конечное) то считаем и его
            if (StringUtils.isEmpty(dateEnd)){
                dateEnd = LocalDate.now().atTime(23,59,59).format(formatter);
                dateBegine = LocalDate.now().atTime(0,0,0).minusDays(30).format(formatter);
            }else{
                dateBegine = LocalDate.parse(dateEnd).atTime(0,0,0).minusDays(30).format(formatter);
                dateEnd= LocalDate.parse(dateEnd).atTime(23,59,59).format(formatter);
            }
        }else if (StringUtils.isEmpty(dateEnd)){// Если вставлялась одна(начальное) то считаем 30 дней от любой даты
            // With only a start date D, the end becomes D plus 30 days at 23:59:59; in these
            // single-date branches the input must be a plain yyyy-MM-dd or parse throws.
            dateEnd = LocalDate.parse(dateBegine).atTime(23,59,59).plusDays(30).format(formatter);
            dateBegine = LocalDate.parse(dateBegine).atTime(0,0,0).format(formatter);
        }
        // Приводим даты для совместимости с SQL
        Pattern pattern = Pattern.compile("[\\d]{4}-[\\d]{2}-[\\d]{2} [\\d]{2}:[\\d]{2}:[\\d]{2}");
        // Because find() is used, any value that already contains a full timestamp is kept as it
        // is, and anything else must parse as an ISO date.
        if (!pattern.matcher(dateBegine).find())
            dateBegine = LocalDate.parse(dateBegine).atTime(0,0,0).format(formatter);
        if (!pattern.matcher(dateEnd).find())
            dateEnd = LocalDate.parse(dateEnd).atTime(23,59,59).format(formatter);

        Map<String,String> dates = new HashMap<>();
        dates.put("dateStart",dateBegine);
        dates.put("dateEnd",dateEnd);
        return    dates;
    }
}
