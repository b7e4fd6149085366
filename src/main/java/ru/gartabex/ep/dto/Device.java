/*
 * Printer record exchanged as JSON, with its fields described for OpenAPI through the Schema
 * annotations; Lombok generates the accessors, both constructors, the builder and toString.
 * Because of NON_NULL, reference fields left null are left out of the JSON, while primitive fields
 * such as id, the port flags, state and jobCollectorFlag are always written. The nested Severity
 * enum turns string status codes into a severity level.
 */
package ru.gartabex.ep.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
@Schema(description = "Принтер")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Device {

    @Setter
    @Getter
    @Schema(description = "id устройства")
    private long id;

    @Setter
    @Getter
    @Schema(description = "Имя пользователя имеющего доступ к управлению устройством")
    private String login;

    @Setter
    @Getter
    @Schema(description = "Пароль пользователя для доступа к устройству")
    private String password;

    @Setter
    @Getter
    @Schema(description = "ip устройства")
    private String ip;

    /**
     * The three port flags are primitive booleans, so they are always serialized and default to
     * false when absent.
     */
    @Setter
    @Getter
    @Schema(description = "Порт p9100")
    private boolean p9100;

    @Setter
    @Getter
    @Schema(description = "Порт p515")
    private boolean p515;

    @Setter
    @Getter
    @Schema(description = "Порт p631")
    private boolean p631;

    @Setter
    @Getter
    @Schema(description = "Имя устройства")
    private String name;

    @Setter
    @Getter
    @Schema(description = "Серийный номер устройства")
    private String sn;

    @Setter
    @Getter
    @Schema(description = "mac адрес устройства")
    private String mac;

    @Setter
    @Getter
    @Schema(description = "Порт snmp")
    private String snmp;

    @Setter
    @Getter
    @Schema(description = "Локальное имя устройства")
    private String communityName;

    @Setter
    @Getter
    @Schema(description = "Дата установки устройства")
    private String timeBr;

    @Setter
    @Getter
    @Schema(description = "Дата последнего использоавния устройства")
    private String timeST;

    @Setter
    @Getter
    @Schema(description = "Статус устройства")
    private int state;

    @Setter
    @Getter
    private String deleted;

    @Setter
    @Getter
    @Schema(description = "Технология печати")
    private String printTech;

    @Setter
    @Getter
    @Schema(description = "Счетчик устройства")
    private String counter;

    @Setter
    @Getter
    @Schema(description = "Колличество цветов")
    private String colorPrint;

    @Setter
    @Getter
    @Schema(description = "Формат печати")
    private String printFormat;

    @Setter
    @Getter
    @Schema(description = "Производитель устройства")
    private Integer vendor;

    /**
     * With Builder.Default, an object built through the builder without this field gets an empty
     * map instead of null, so it is serialized as {} rather than omitted.
     */
    @Setter
    @Getter
    @Builder.Default
    private Map<String, ColorSuppliesDto> colorsSupLevel = new HashMap<>();

    @Setter
    @Getter
    @Schema(description = "Порт устройства")
    private String devicePort;

    @Setter
    @Getter
    @Schema(description = "Протокол устройства")
    private String protocol;

    @Setter
    @Getter
    @Schema(description = "Формат даты")
    private String dateFormat;

    @Setter
    @Getter
    @Schema(description = "Возможность сбора информацмм")
    private boolean jobCollectorFlag;

    @Setter
    @Getter
    private String modelName;

    @Setter
    @Getter
    private Integer modelId;

    @Setter
    @Getter
    private String alias;

    @Setter
    @Getter
    private List<Integer> groupIds;

    @Setter
    @Getter
    private Severity severity;

    /**
     * Severity levels in ascending order of gravity; their declaration order defines ordinal() and
     * compareTo.
     */
    public enum Severity {
        NORMAL,
        WARNING,
        ERROR,
        FATAL;

        /**
         * Maps a string code to a level, for example "3" gives ERROR and "4" or "5" give WARNING.
         * Any other string gives NORMAL, so this method never returns FATAL. A null argument
         * throws NullPointerException from the string switch.
         */
        public static Severity fromSeverity(String severity) {
            switch (severity) {
                case "3": return Severity.ERROR;
                case "4":
                case "5": return Severity.WARNING;
                // Unknown and empty codes fall back to NORMAL rather than failing.
                default: return Severity.NORMAL;
            }
        }
    }
}
