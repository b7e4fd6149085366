/*
 * Lists job states, each tied to a Russian display label. findStatus maps a label back to its
 * constant.
 */
package ru.gartabex.ep.dto;

@SuppressWarnings("ALL")
public enum JobStatus {
	NEW("Создано"),
	UNKNOWN("Неизвестно"),
	COMPLETED("Выполнена"),
	WARNING("Предупреждение"),
	ERROR("Ошибка"),
	CANCELLED("Отменено"),
	SHUTDOWN("Неисправно"),
	DONE("Выполнена"),
	ABORTED("Прервано"),
	DEFAULT("-");

	private String statusName;

	JobStatus(String statusName) {
		this.statusName = statusName;
	}

	/**
	 * Scans constants in declaration order and returns the first whose label equals search, so
	 * COMPLETED wins over DONE, which has the same label. Unmatched or null input yields DEFAULT.
	 */
	public static JobStatus findStatus(String search) {
		for (JobStatus state : values()) {
			if (state.statusName.equals(search))
				return state;
		}
		return JobStatus.DEFAULT;
	}

	public String getStatusName() {
		return statusName;
	}
}
