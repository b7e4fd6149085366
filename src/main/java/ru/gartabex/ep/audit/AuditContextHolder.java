package ru.gartabex.ep.audit;

/**
 * Текущий AuditContext потока: пользователь, от имени которого пишется аудит
 */
public final class AuditContextHolder {

    private static final ThreadLocal<AuditContext> CONTEXT = new ThreadLocal<>();

    private AuditContextHolder() {
    }

    public static AuditContext get() {
        return CONTEXT.get();
    }

    public static void set(AuditContext context) {
        CONTEXT.set(context);
    }
}
