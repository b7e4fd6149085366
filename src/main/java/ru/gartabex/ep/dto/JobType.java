/*
 * Lists job kinds, each tied to a Russian display label.
 */
package ru.gartabex.ep.dto;

@SuppressWarnings("ALL")
public enum JobType {
	DEFAULT("-"),
	PRINT("Печать"),
	COPY("Копировать"),
	SCAN("Сканировать"),
	RETRIEVE_FROM_FOLDER("Печать из папки"),
	FAX("Факс"),
	REPORT("Отчет");

	private String typeName;

	JobType(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Returns the first constant whose label equals search exactly. Any miss, including null,
	 * gives DEFAULT, the constant labelled with a dash.
	 */
	public static JobType findType(String search){
		for (JobType state : values()){
			if (state.typeName.equals(search))
				return state;
		}
		return JobType.DEFAULT;
	}

	public String getTypeName() {
		return typeName;
	}
}
