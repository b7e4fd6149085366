package ru.gartabex.ep.license;

import java.util.Map;

import lombok.Data;

@Data
public class LicenseObj {
    /** ключ - название функции, значение - её лицензия */
    private Map<String, FunctionObj> functions;
}
