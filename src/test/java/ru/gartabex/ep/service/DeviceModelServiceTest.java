/*
 * Runs DeviceModelService on real model and vendor tables. Each test starts from two freshly
 * numbered vendors, and the tests check model lookup, the case-insensitive contains check and
 * splitting a model out of a device name.
 */
package ru.gartabex.ep.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import ru.gartabex.ep.TestDb;
import ru.gartabex.ep.dao.ModelAndVendorDAO;
import ru.gartabex.ep.dto.Device;

class DeviceModelServiceTest {

    private final JdbcTemplate jdbcTemplate = TestDb.jdbcTemplate();
    private DeviceModelService service;
    private Integer kyocera;

    @BeforeEach
    void vendors() {
        // RESTART IDENTITY resets the id sequences, so each test starts with the same vendor and
        // model ids. The service is built only after seeding.
        jdbcTemplate.execute("TRUNCATE model, vendor RESTART IDENTITY");
        kyocera = jdbcTemplate.queryForObject("INSERT INTO vendor (name) VALUES ('Kyocera') RETURNING id", Integer.class);
        jdbcTemplate.update("INSERT INTO vendor (name) VALUES ('HP')");
        service = new DeviceModelService(new ModelAndVendorDAO(jdbcTemplate));
    }

    @Test
    void addedModelIsFoundInMapByIdAndInBase() {
        // The new model is stored with the vendor id taken from the device.
        service.addNewModel(Device.builder().vendor(kyocera).build(), "ECOSYS P2040dn");

        Integer id = service.getId("ECOSYS P2040dn");
        // getModelsMap maps model name to id, and it agrees with getId.
        assertEquals(id, service.getModelsMap().get("ECOSYS P2040dn"));
        assertEquals(kyocera, jdbcTemplate.queryForObject("SELECT vendorId FROM model WHERE id = ?", Integer.class, id));
        assertTrue(service.checkModelInBase("ECOSYS P2040dn"));
        assertFalse(service.checkModelInBase("LaserJet 1020"));
        assertNull(service.getId("LaserJet 1020"));
    }

    @Test
    void containsModelIgnoresCase() {
        service.addNewModel(Device.builder().vendor(kyocera).build(), "ECOSYS P2040dn");
        // Matching ignores case and accepts the model inside a longer name with extra words. A
        // different model number does not match.
        assertTrue(service.containsModel("KYOCERA ecosys p2040DN KX"));
        assertFalse(service.containsModel("Kyocera ECOSYS M2540dn"));
    }

    @Test
    void modelNameWithoutVendor() {
        // Given the vendor id, the vendor's name is removed from the front of the full name.
        assertEquals("ECOSYS P2040dn", service.getModelName("Kyocera ECOSYS P2040dn", kyocera));
        // The test expects a three-word name to give only its last word and a name without a
        // vendor prefix to come back unchanged. The variant ending in a two-character token gives
        // null.
        assertEquals("P2040dn", service.separateModelFromName("Kyocera ECOSYS P2040dn"));
        assertEquals("M2040dn KX", service.separateModelFromName("M2040dn KX"));
        assertNull(service.separateModelFromName("Kyocera ECOSYS P2"));
    }
}
