package ru.gartabex.ep.dto;

/**
 * Откуда получено задание печати
 */
public enum JobSource {
    /** история заданий самого устройства, через JobLoader */
    DEVICE,
    /** очередь печати, SavedQueue */
    QUEUE
}
