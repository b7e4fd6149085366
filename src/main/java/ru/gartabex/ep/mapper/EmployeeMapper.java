/*
 * Maps one employee row to an EmployeeDto through its builder, one column per field. JdbcTemplate
 * calls it once for each row of a query.
 */
package ru.gartabex.ep.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

import ru.gartabex.ep.dto.EmployeeDto;

public class EmployeeMapper implements RowMapper<EmployeeDto> {
    @Override
    public EmployeeDto mapRow(ResultSet rs, int rowNum) throws SQLException {
        // The three flags use getBoolean, so a NULL flag becomes false. Text columns, login and
        // password included, are copied as returned, with NULL giving null.
        return EmployeeDto.builder()
                .emplGUID(rs.getString("EmplGUID"))
                .emplName(rs.getString("EmplName"))
                .emplFIO(rs.getString("EmplFIO"))
                .departGUID(rs.getString("DepartGUID"))
                .emplLogin(rs.getString("EmplLogin"))
                .emplPassword(rs.getString("EmplPassword"))
                .isActive(rs.getBoolean("IsActive"))
                .isSystemUser(rs.getBoolean("IsSystemUser"))
                .isOperator(rs.getBoolean("IsOperator"))
                .emplPost(rs.getString("EmplPost"))
                .build();
    }
}
