/*
 * Keeps an in-memory map from model name to id, loaded from ModelAndVendorDAO when the service is
 * built. It checks device names against that map and delegates other lookups and inserts to the
 * DAO. addNewModel reloads the map after inserting, so containsModel sees new models. Lookups
 * through getId and checkModelInBase query the database directly and do not use the cache.
 */
package ru.gartabex.ep.service;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Service;

import ru.gartabex.ep.dao.ModelAndVendorDAO;
import ru.gartabex.ep.dto.Device;

@Service
public class DeviceModelService {
    private final ModelAndVendorDAO modelAndVendorDAO;
    // key is model, value - id
    private Map<String, Integer> models;

    public DeviceModelService(ModelAndVendorDAO modelAndVendorDAO) {
        this.modelAndVendorDAO = modelAndVendorDAO;
        models = modelAndVendorDAO.getAllModels();
    }

    public void addNewModel(Device device, String modelName) {
        modelAndVendorDAO.addNewModel(device, modelName);
        updateModelList();
    }

    /**
     * replaceFirst treats vendorName as a regular expression and removes only its first match, so
     * a vendor of "HP" turns "HP LaserJet 1020" into "LaserJet 1020".
     */
    public String getModelName(String printer, Integer vendor) {
        String vendorName = modelAndVendorDAO.getVendor(vendor);
        return printer.replaceFirst(vendorName, "").trim();
    }

    /**
     * Matches when any cached model name occurs anywhere in the given text, ignoring case. "hp
     * laserjet 1020n" matches a key "LaserJet 1020". Cost grows with the number of cached models.
     */
    public Boolean containsModel(String model) {
        for (String key : models.keySet()) {
            if (model.toLowerCase().contains(key.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public Integer getId(String model) {
        return modelAndVendorDAO.getIdByModelName(model);
    }

    public Map<String, Integer> getModelsMap() {
        return models;
    }

    /**
     * Finds the first run of two or more digits and walks left to the preceding space to include
     * its letter prefix. For "Canon MF4410" the digits start at 8, and the walk stops at the space
     * at 5, giving "MF4410". With no such digit run it returns null.
     */
    @Deprecated
    public String separateModelFromName(String name) {
        String regex = "\\d{2,}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(name);

        if (matcher.find()) {
            int startIndex = matcher.start();
            int step = startIndex;

            while (--step >= 0) {
                if (name.charAt(step) == ' ') {
                    break;
                } else {
                    startIndex--;
                }
            }
            return name.substring(startIndex).trim();
        }
        return null;
    }

    /**
     * Replaces the whole map reference, so callers holding the map from getModelsMap keep the old
     * one.
     */
    public void updateModelList() {
        models = modelAndVendorDAO.getAllModels();
    }

    public boolean checkModelInBase(String name) {
        return modelAndVendorDAO.checkModelByName(name);
    }
}
