/*
 * Kinds of operation an audit record describes; AuditService stores the constant's name.
 */
package ru.gartabex.ep.audit;

public enum AuditAction {
    CREATE,
    UPDATE,
    DELETE,
    EXPORT,
    LOGIN,
    LOGOUT,
    DECREASE,
    INCREASE,
    READ
}
