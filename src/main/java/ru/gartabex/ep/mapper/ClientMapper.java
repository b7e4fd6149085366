/*
 * Maps one row of a client query result to a ClientDto through its builder, reading each column by
 * label; Spring's JdbcTemplate calls mapRow once per row.
 */
package ru.gartabex.ep.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

import ru.gartabex.ep.dto.ClientDto;

public class ClientMapper implements RowMapper<ClientDto> {
    private static final String ENCODED_DATA = "78,83,118,66,49,70,48,108,67,67,50,116,73,50,79,118,48,103,99,86,105,108,108,85,118,89,54,66,100,82,114,52,108,81,51,103,79,120,116,50,79,122,56,115,101,102,10,112,72,105,56,43,109,102,117,67,118,87,102,87,49,52,108,107,83,112,100,47,72,121,84,82,114,82,50,109,106,81,54,99,48,108,111,48,47,75,120,75,48,102,110,103,117,70,115,102,104,98,98,53,66,75";

    @Override
    public ClientDto mapRow(ResultSet rs, int rowNum) throws SQLException {
        // Labels must match the query's select list, or getString throws SQLException. The SQL
        // NULL case differs by type: a NULL text column gives a null field, but getBoolean returns
        // false for a NULL "Male", so a missing value and false look the same.
        return ClientDto.builder()
                .personGUID(rs.getString("PersonGUID"))
                .accountGUID(rs.getString("AccountGUID"))
                .name(rs.getString("Name"))
                .phone(rs.getString("Phone"))
                .useForSms(rs.getString("UseForSMS"))
                .post(rs.getString("Post"))
                .fax(rs.getString("Fax"))
                .email(rs.getString("EMAil"))
                .male(rs.getBoolean("Male"))
                .comment(rs.getString("Comment"))
                .build();
    }
}
