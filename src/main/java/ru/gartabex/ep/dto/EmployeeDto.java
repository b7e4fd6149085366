/*
 * Carries an employee record with identifiers, display names, login credentials, role flags and
 * post. Lombok generates the accessors, equality and builder, and Jackson builds it from JSON
 * through that builder.
 */
package ru.gartabex.ep.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@JsonDeserialize(builder = EmployeeDto.EmployeeDtoBuilder.class)
public class EmployeeDto {
	private String emplGUID;
	private String emplName;
	private String emplFIO;
	private String departGUID;
	private String emplLogin;
	private String emplPassword;
	/**
	 * These primitive flags default to false when the builder or the JSON leaves them unset.
	 */
	private boolean isActive;
	private boolean isSystemUser;
	private boolean isOperator;
	private String emplPost;

	@JsonPOJOBuilder(withPrefix = "")
	public static class EmployeeDtoBuilder {

	}
}
