/*
 * Parses a CSV raw resource into instances of a given class through reflection. The class's setter
 * methods are collected first. The first non-blank line supplies the column names, and each later
 * line creates a new instance. Each value goes to the setter whose CSVSetter info matches that
 * value's column name.
 */
package com.ixsavia.jaldenia.csv.reader;

import android.content.Context;

import com.ixsavia.jaldenia.csv.annotation.CSVAnnotation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class CSVReader {

    private static final String SEP = ",";

    @SuppressWarnings("unchecked")
    public static <T> List<Object> readFile(Context context, int resourceId,
                                            Class<T> clazz) throws IOException, IllegalAccessException,
            InstantiationException, IllegalArgumentException,
            InvocationTargetException {

        List<Object> objectList = new ArrayList<Object>();
        List<Object> rows = new ArrayList<Object>();
        List<Method> setterMethods = new ArrayList<Method>();

        // Collects every declared method whose name starts with set, whatever its parameters;
        // inherited methods are not included.
        for (int i = 0; i < clazz.getDeclaredMethods().length; i++) {
            try {
                if (clazz.getDeclaredMethods()[i].getName().startsWith("set")) {
                    setterMethods.add(clazz.getDeclaredMethods()[i]);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        BufferedReader br;

        String line = null;
        boolean isHeader = true;
        List<String> columns = new ArrayList<String>();

        InputStream in = context.getResources().openRawResource(resourceId);

        br = new BufferedReader(new InputStreamReader(in));
        try {
            T object;
            while ((line = br.readLine()) != null) {

                // StringTokenizer merges consecutive commas and drops empty fields, so a row like
                // 1,,x yields two tokens and x is matched to the second column.
                StringTokenizer st = new StringTokenizer(line, SEP);

                if (st.countTokens() > 0) {

                    // The class needs an accessible no-argument constructor; an instance is also
                    // made for the header row and is dropped at the end.
                    object = clazz.newInstance();
                    int i = 0;

                    for (; st.hasMoreElements(); i++) {
                        String columnName;

                        if (isHeader) {
                            String header = (String) st.nextElement();
                            int out_idx = -1;
                            if (((out_idx = header.indexOf("_")) > -1)
                                    && out_idx < header.length() - 2)

                            {
                                columns.add(header);
                            } else {
                                {
                                    {
                                        columns.add(header);
                                    }

                                }
                            }
                        } else {

                            Object value = st.nextElement();
                            // The token position i picks the column name, so a row with more
                            // tokens than headers throws IndexOutOfBoundsException.
                            columnName = columns.get(i);
                            for (Method method : setterMethods) {
                                CSVAnnotation.CSVSetter annotation = method
                                        .getAnnotation(CSVAnnotation.CSVSetter.class);
                                // Every collected setter is expected to carry CSVSetter; the first
                                // one whose info equals the column name receives the value.
                                if (annotation.info().equals(columnName)) {
                                    // The raw String token is passed, so a matching setter must
                                    // accept a String; for example, header id,name with row 3,Ann
                                    // calls the id setter with "3".
                                    method.invoke(object, value);
                                    break;
                                }
                            }
                        }
                    }
                    rows.add(object);
                }
                isHeader = false;
            }
        } finally {
            // Closing the BufferedReader also closes the underlying resource stream.
            br.close();
        }
        // the first object was created for the header row; an empty or blank resource has none
        objectList = rows.isEmpty() ? rows : rows.subList(1, rows.size());
        // Elements are returned as Object, so callers cast them to T.
        return objectList;
    }
}
