/*
 * Renders a ComponentEvent as multi-line text: a header line with the event type and component
 * index, then one tab-indented line per payload field. The eight primitive fields are always
 * printed, while the String, Object and ten array fields appear only when non-null. Primitive
 * arrays pass through the private autobox overloads so that Arrays.asList yields lists of elements
 * whose toString prints the values.
 */
package com.evvato.duet.componentsdk.event;

import java.text.MessageFormat;
import java.util.Arrays;

public class ComponentEventViewer
{
    /**
     * MessageFormat renders Number arguments with the default locale's number format, so a
     * component index of 1234 prints as 1,234 in an English locale rather than 1234.
     */
    private static final MessageFormat id = new MessageFormat("{0} component index {1}\n");
    /**
     * Shared by every field line: {0} is the label and {1} the value; arguments that are neither
     * numbers nor strings are filled in through their toString().
     */
    private static final MessageFormat field = new MessageFormat("\t{0} {1}\n");

    /**
     * Builds everything into one buffer in a fixed order: header, the eight scalars, String,
     * Object, then the arrays from BooleanArray to ObjectArray. For example, an event of type X at
     * index 2 starts with "X component index 2" and a newline.
     */
    public static final String view(ComponentEvent event)
    {
        final StringBuffer sb = new StringBuffer();
        sb.append(id.format(new Object[]{event.getType(), new Integer(event.getComponentIndex())}));

        sb.append(field.format(new Object[]{"Boolean", new Boolean(event.getBoolean())}));

        sb.append(field.format(new Object[]{"Byte", new Byte(event.getByte())}));

        sb.append(field.format(new Object[]{"Char", new Character(event.getChar())}));

        sb.append(field.format(new Object[]{"Int", new Integer(event.getInt())}));

        sb.append(field.format(new Object[]{"Short", new Short(event.getShort())}));

        sb.append(field.format(new Object[]{"Long", new Long(event.getLong())}));

        // Float and Double also go through the locale number format, which keeps at most three
        // fraction digits, so 1.23456f prints as 1.235 while 0.1 prints as 0.1.
        sb.append(field.format(new Object[]{"Float", new Float(event.getFloat())}));

        sb.append(field.format(new Object[]{"Double", new Double(event.getDouble())}));

        // A null String or Object field is skipped entirely, so no line is printed for it.
        if (event.getString() != null)
        {
            sb.append(field.format(new Object[]{"String", event.getString()}));
        }

        if (event.getObject() != null)
        {
            sb.append(field.format(new Object[]{"Object", event.getObject()}));
        }

        if (event.getBooleanArray() != null)
        {
            // Boxing is required because Arrays.asList on a primitive array gives a one-element
            // list holding the array itself, which would print an array reference instead of
            // [true, false]. An empty array prints as [].
            sb.append(field.format(new Object[]{"BooleanArray", Arrays.asList(autobox(event.getBooleanArray()))}));
        }

        if (event.getByteArray() != null)
        {
            sb.append(field.format(new Object[]{"ByteArray", Arrays.asList(autobox(event.getByteArray()))}));
        }

        if (event.getCharArray() != null)
        {
            sb.append(field.format(new Object[]{"CharArray", Arrays.asList(autobox(event.getCharArray()))}));
        }

        if (event.getIntArray() != null)
        {
            sb.append(field.format(new Object[]{"IntArray", Arrays.asList(autobox(event.getIntArray()))}));
        }

        if (event.getShortArray() != null)
        {
            sb.append(field.format(new Object[]{"ShortArray", Arrays.asList(autobox(event.getShortArray()))}));
        }

        if (event.getLongArray() != null)
        {
            sb.append(field.format(new Object[]{"LongArray", Arrays.asList(autobox(event.getLongArray()))}));
        }

        if (event.getFloatArray() != null)
        {
            sb.append(field.format(new Object[]{"FloatArray", Arrays.asList(autobox(event.getFloatArray()))}));
        }

        if (event.getDoubleArray() != null)
        {
            sb.append(field.format(new Object[]{"DoubleArray", Arrays.asList(autobox(event.getDoubleArray()))}));
        }

        if (event.getStringArray() != null)
        {
            // String[] and Object[] are already reference arrays, so Arrays.asList wraps them
            // directly without boxing.
            sb.append(field.format(new Object[]{"StringArray", Arrays.asList(event.getStringArray())}));
        }

        if (event.getObjectArray() != null)
        {
            sb.append(field.format(new Object[]{"ObjectArray", Arrays.asList(event.getObjectArray())}));
        }

        return sb.toString();
    }

    /**
     * Each overload copies a primitive array element by element into a wrapper array of the same
     * length. Callers pass only non-null arrays, because values.length would throw on null.
     */
    private static final Boolean[] autobox(boolean[] values)
    {
        final Boolean[] result = new Boolean[values.length];
        for (int i = 0; i < values.length; i++)
        {
            result[i] = new Boolean(values[i]);
        }
        return result;
    }

    private static final Byte[] autobox(byte[] values)
    {
        final Byte[] result = new Byte[values.length];
        for (int i = 0; i < values.length; i++)
        {
            result[i] = new Byte(values[i]);
        }
        return result;
    }

    private static final Character[] autobox(char[] values)
    {
        final Character[] result = new Character[values.length];
        for (int i = 0; i < values.length; i++)
        {
            result[i] = new Character(values[i]);
        }
        return result;
    }

    private static final Integer[] autobox(int[] values)
    {
        final Integer[] result = new Integer[values.length];
        for (int i = 0; i < values.length; i++)
        {
            result[i] = new Integer(values[i]);
        }
        return result;
    }

    private static final Short[] autobox(short[] values)
    {
        final Short[] result = new Short[values.length];
        for (int i = 0; i < values.length; i++)
        {
            result[i] = new Short(values[i]);
        }
        return result;
    }

    private static final Long[] autobox(long[] values)
    {
        final Long[] result = new Long[values.length];
        for (int i = 0; i < values.length; i++)
        {
            result[i] = new Long(values[i]);
        }
        return result;
    }

    private static final Float[] autobox(float[] values)
    {
        final Float[] result = new Float[values.length];
        for (int i = 0; i < values.length; i++)
        {
            result[i] = new Float(values[i]);
        }
        return result;
    }

    private static final Double[] autobox(double[] values)
    {
        final Double[] result = new Double[values.length];
        for (int i = 0; i < values.length; i++)
        {
            result[i] = new Double(values[i]);
        }
        return result;
    }

}
