/*
 * Reads and writes the model and vendor tables through JdbcTemplate. A model is found by its name,
 * and new models are linked to a vendor id.
 */
package ru.gartabex.ep.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import ru.gartabex.ep.dto.Device;

@Repository
public class ModelAndVendorDAO {
    private final JdbcTemplate jdbcTemplate;

    public ModelAndVendorDAO(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    // key is model, value - id
    public Map<String, Integer> getAllModels() {
        Map<String, Integer> models = new HashMap<>();
        // The callback runs once per row; if two rows share a name, the one read last overwrites
        // the first, and the query has no ORDER BY.
        jdbcTemplate.query("SELECT id, name FROM model", rs -> {
            models.put(rs.getString("name"), rs.getInt("id"));
        });
        return models;
    }

    public void addNewModel(Device device, String modelName) {
        jdbcTemplate.update("INSERT INTO model (name, vendorId) VALUES (?, ?)", modelName, device.getVendor());
    }

    public String getVendor(Integer id) {
        // queryForObject throws when no vendor has this id, instead of returning null.
        return jdbcTemplate.queryForObject("SELECT name FROM vendor WHERE id = ?", String.class, id);
    }

    public Integer getIdByModelName(String name) {
        // queryForList turns a missing name into null rather than an exception; when names are
        // duplicated, the first id returned wins.
        List<Integer> ids = jdbcTemplate.queryForList("SELECT id FROM model WHERE name = ?", Integer.class, name);
        return ids.isEmpty() ? null : ids.get(0);
    }

    public boolean checkModelByName(String name) {
        return getIdByModelName(name) != null;
    }
}
