/*
 * Turns the values of underscore-prefixed fields in the ru.gartabex classes into a byte array.
 * getFields scans the classes by reflection into a map sorted by field name, and getCertByte joins
 * the map's values with commas and parses each token as a byte.
 */
package ru.gartabex.ep.utils;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.reflections.Reflections;
import org.reflections.scanners.Scanner;
import org.reflections.scanners.SubTypesScanner;

public class GetFieldsSrv {
    public static byte[] getCertByte(){
        Map<String,String> fieldsMap = getFields();
        StringBuilder fieldsString = new StringBuilder();
        for (Map.Entry<String,String> str : fieldsMap.entrySet()){
            fieldsString.append(str.getValue()+",");
        }
        // A value may itself contain commas, so one field can give several bytes; an empty map
        // makes lastIndexOf return -1, and substring then throws.
        String[] stringArray = fieldsString.toString().substring(0, fieldsString.lastIndexOf(",")).split(",");
        byte[] certificate= new byte[stringArray.length];
        for (int i = 0;i< stringArray.length;i++){
            // Each token must be a decimal in -128..127, or parseByte throws
            // NumberFormatException.
            certificate[i]=  Byte.parseByte(stringArray[i]);
        }
        return certificate;
    }
    /*
     * Собирает значения всех полей с именем на "_" из классов пакета
     */
    private static Map<String,String> getFields() {
        final String packageName = "ru.gartabex";
        Set<Class> classes = findAllClassesUsingReflectionsLibrary(packageName);
        final TreeMap<String,String> fieldsAndValue =new TreeMap<>();
        classes.forEach(o -> {
                    try {
                        // forName initialises the class, which runs its static initialisers.
                        Class c = Class.forName(o.getName());
                        Field[] fields = c.getDeclaredFields();
                        for (int i = 0;i<fields.length;i++){
                            if (fields[i].getName().startsWith("_")) {
                                fields[i].setAccessible(true);// делаем видимыми
                                // Field.get ignores its argument for static fields, so these are
                                // read as static String fields; if another class has a field with
                                // the same name, its value overwrites the earlier one.
                                fieldsAndValue.put(fields[i].getName(),(String) fields[i].get(String.class));
                            }
                        }
                    } catch (ClassNotFoundException e) {
                        throw new RuntimeException(e);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
        );
        return fieldsAndValue;
    }
    /*
     * Метод получения всех классов в пакете
     */
    private static Set<Class> findAllClassesUsingReflectionsLibrary (String packageName) {
        // SubTypesScanner(false) keeps direct subclasses of Object, so plain classes in the
        // package are returned as well.
        Reflections reflections = new Reflections(packageName, new Scanner[]{new SubTypesScanner(false)});
        return (Set) reflections.getSubTypesOf(Object.class).stream()
                .collect(Collectors.toSet());
    }
}
