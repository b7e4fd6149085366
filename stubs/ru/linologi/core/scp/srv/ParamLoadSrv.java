/*
 * Stand-in for the platform's parameter service (not served by any registry): a setting is read from the
 * Spring Environment (system property, environment variable or property source).
 */
package ru.linologi.core.scp.srv;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class ParamLoadSrv {

    private final Environment environment;

    public ParamLoadSrv(Environment environment) {
        this.environment = environment;
    }

    public String getStringParam(String name) {
        return environment.getProperty(name);
    }
}
