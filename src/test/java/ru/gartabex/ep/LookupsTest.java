/*
 * Checks the enum lookups that turn device and report text into constants. Each lookup is fed text
 * it should match and text it should not, so the tests pin down both the matching rule and the
 * fallback constant.
 */
package ru.gartabex.ep;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ru.gartabex.ep.dto.Device;
import ru.gartabex.ep.dto.JobStatus;
import ru.gartabex.ep.dto.JobType;

class LookupsTest {

    @Test
    void tonerColorFromNameElseDescription() {
        // The name is checked before the description: the name holds a colour word here, so CYAN
        // wins even though the description says black.
        assertEquals(TonerColor.CYAN, TonerColor.findColor("Toner CYAN", "black toner"));
        // The name has no colour word, so the colour comes from the description.
        assertEquals(TonerColor.MAGENTA, TonerColor.findColor("TK-5240M", "Magenta Toner Kit"));
        assertEquals(TonerColor.BLACK, TonerColor.findColor("", "Black cartridge"));
        // Neither string names a colour, so the result is NULL. A null description with an empty
        // name also gives NULL instead of throwing.
        assertEquals(TonerColor.NULL, TonerColor.findColor("TK-1170", "Waste toner box"));
        assertEquals(TonerColor.NULL, TonerColor.findColor("", null));
    }

    @Test
    void jobStatusAndTypeByRussianName() {
        assertEquals(JobStatus.CANCELLED, JobStatus.findStatus("Отменено"));
        assertEquals(JobStatus.COMPLETED, JobStatus.findStatus("Выполнена"));
        // Only the Russian names match. English text falls back to DEFAULT, just as lower-case
        // "печать" does for JobType below.
        assertEquals(JobStatus.DEFAULT, JobStatus.findStatus("Cancelled"));
        assertEquals(JobType.COPY, JobType.findType("Копировать"));
        assertEquals(JobType.DEFAULT, JobType.findType("печать"));
    }

    @Test
    void severityFromAlertLevel() {
        // An alert level of "3" maps to ERROR, "4" and "5" both map to WARNING, and "1" maps to
        // NORMAL.
        assertEquals(Device.Severity.ERROR, Device.Severity.fromSeverity("3"));
        assertEquals(Device.Severity.WARNING, Device.Severity.fromSeverity("4"));
        assertEquals(Device.Severity.WARNING, Device.Severity.fromSeverity("5"));
        assertEquals(Device.Severity.NORMAL, Device.Severity.fromSeverity("1"));
    }
}
