-- Таблицы PostgreSQL, с которыми работает библиотека; можно применять повторно

CREATE TABLE IF NOT EXISTS audit_log (
    id            BIGSERIAL PRIMARY KEY,
    event_time    TIMESTAMPTZ NOT NULL,
    event_type    VARCHAR(64) NOT NULL,
    user_login    VARCHAR(255),
    user_id       BIGINT,
    source_ip     VARCHAR(64),
    user_agent    TEXT,
    resource_type VARCHAR(255),
    resource_id   VARCHAR(255),
    action        VARCHAR(32) NOT NULL,
    details       JSONB,
    success       BOOLEAN NOT NULL,
    error_message TEXT,
    record_hash   VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS suppliesLog (
    id             SERIAL PRIMARY KEY,
    devId          BIGINT,
    type           VARCHAR(255),
    color          VARCHAR(255),
    val            DOUBLE PRECISION,
    description    VARCHAR(255),
    sn             VARCHAR(255),
    timeInsert     TIMESTAMP NOT NULL DEFAULT LOCALTIMESTAMP,
    nomenclatureId INTEGER
);

CREATE TABLE IF NOT EXISTS alertLog (
    id                    SERIAL PRIMARY KEY,
    TimeInsert            TIMESTAMP NOT NULL DEFAULT LOCALTIMESTAMP,
    hrDeviceIndex         INTEGER,
    prtAlertIndex         VARCHAR(255),
    prtAlertSeverityLevel VARCHAR(255),
    prtAlertTrainingLevel VARCHAR(255),
    prtAlertGroup         VARCHAR(255),
    prtAlertGroupIndex    VARCHAR(255),
    prtAlertLocation      VARCHAR(255),
    prtAlertCode          VARCHAR(255),
    prtAlertDescription   VARCHAR(255),
    prtAlertTime          VARCHAR(255),
    alertEnd              TIMESTAMP,
    life                  INTEGER
);

CREATE TABLE IF NOT EXISTS counterLog (
    id           SERIAL PRIMARY KEY,
    idDev        INTEGER,
    timeSetValue TIMESTAMP NOT NULL DEFAULT LOCALTIMESTAMP,
    counterValue INTEGER
);

CREATE TABLE IF NOT EXISTS vendor (
    id   SERIAL PRIMARY KEY,
    name VARCHAR(255) NOT NULL UNIQUE
);

CREATE TABLE IF NOT EXISTS model (
    id       SERIAL PRIMARY KEY,
    name     VARCHAR(255) NOT NULL UNIQUE,
    vendorId INTEGER REFERENCES vendor (id)
);
