package ru.gartabex.ep.license;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class LicenseObj {
    /** ключ - название функции, значение - её лицензия */
    private Map<String, FunctionObj> functions;
}
