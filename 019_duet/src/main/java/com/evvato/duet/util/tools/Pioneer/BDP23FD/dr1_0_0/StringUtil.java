/*
 * Static string helpers built on String, StringBuffer and StringTokenizer. They cover literal
 * replacement and removal, slicing, lookups, case and trim, and conversion between numbers and
 * delimited text. Despite the parameter name, matching uses indexOf, so the search text is
 * literal, not a pattern. The removal helpers pass an empty value to the replace methods, and no
 * state is kept between calls.
 */
package com.evvato.duet.util.tools.Pioneer.BDP23FD.dr1_0_0;

public class StringUtil{
    public StringUtil(){
    }
//Replace operations
    public final static String Replace(String str, String regex, String val){
        // Each search starts at the end of the last match, so matches never overlap and the
        // inserted val is never searched again: Replace("aaa", "aa", "b") gives "ba".
        int start=0, pos=0;
        StringBuffer result = new StringBuffer();
        
        while ((pos = str.indexOf(regex, start)) >= 0){
            result.append(str.substring(start, pos));
            result.append(val);
            start = pos + regex.length();
        }
        result.append(str.substring(start));
        
        return result.toString();
    }
    public final static String ReplaceFirst(String str, String regex, String val){
        int start=0, pos=0;
        StringBuffer result = new StringBuffer();
        // An if rather than a loop, so only the first occurrence is replaced.
        if ((pos = str.indexOf(regex, start)) >= 0){
            result.append(str.substring(start, pos));
            result.append(val);
            start = pos + regex.length();
        }
        result.append(str.substring(start));
        
        return result.toString();
    }
    public final static String RemoveAll(String str, String regex){
        return Replace(str, regex, "");
    }
    public final static String RemoveFirst(String str, String regex){
        return ReplaceFirst(str, regex, "");
    }
    /**
     * Only the first occurrence at or after idx is dropped, and text before idx is kept:
     * Remove("abab", "ab", 1) finds the match at 2 and gives "ab".
     */
    public final static String Remove(String str, String regex, int idx){
        int pos;
        StringBuffer result = new StringBuffer();
        if ((pos = str.indexOf(regex, idx)) >= 0){
            result.append(str.substring(0, pos));
            result.append(str.substring(pos + regex.length()));
        }
        else
            result.append(str);
        return result.toString();
    }
//Truncation operations
    public final static String Left(String str, int n){
        return str.substring(0, n);
    }
    public final static String Right(String str, int n){
        // The start is clamped at 0, so asking for more characters than exist returns the whole
        // string: Right("abc", 5) gives "abc".
        int start = str.length() - n; 
        if (start < 0)
            start = 0;
        return str.substring(start); 
    }
    public final static String Mid(String str, int idx, int end){
        // end is an index, not a length: Mid("abcdef", 2, 4) gives "cd".
        return str.substring(idx, end);
    }
    public final static String Sub(String str, int n){
        return str.substring(0, n);
    }
//Information funcitons
    public final static int Find(String str, String regex, int start){
        return str.indexOf(regex, start);
    }
    public final static int Find(String str, String regex){
        return str.indexOf(regex);
    }
    public final static boolean StartsWith(String str, String regex){
        return str.startsWith(regex);
    }
    public final static boolean EndsWith(String str, String regex){
        return str.endsWith(regex);
    }
    public final static byte[] GetBytes(String str){
        return str.getBytes();
    }
    public final static char[] GetChars(String str){
        return str.toCharArray();
    }
//Formating operations
    public final static String Upper(String str){
        return str.toUpperCase();
    }
    public final static String Lower(String str){
        return str.toLowerCase();
    }
    public final static int Length(String str){
        return str.length();
    }
    public final static String Trim(String str){
        return str.trim();
    }

    public final static String Concat(String str1, String str2){
        return str1.concat(str2);
    }

    public final static char GetCharAt(String str, int index){
        return str.charAt(index);
    }
    
    public final static String ToString(double expr){
        return new StringBuffer().append(expr).toString();
    }
    // Returns -9.223372036854776E18 when the text is not a number
    public final static double FromString(String expr){
        // Any exception, including the NullPointerException that parseDouble throws for null, is
        // swallowed and falls through to the return below.
        try{
            return Double.parseDouble(expr);
        }
        catch(Exception e){
        }
        return -9.223372036854776E18;
    }
    public final static String ToString(double[] expr, String sep){
        String v="";
        // A null, empty or "." separator returns an empty string instead of joining anything. The
        // parsing counterpart below applies the same check.
        if(sep==null || sep.length() <=0 || sep.equals("."))
            return v;
        int l= expr.length;
        for(int i=0; i< l; i++){
            // The separator goes only between elements, so {1.0, 2.5} with "," gives "1.0,2.5".
            if(i+1 == l)
                v += expr[i];
            else
                v += expr[i] + sep;
        }
        return v;
    }
    public final static String ToString(long[] expr, String sep){
        String v="";
        if(sep==null || sep.length() <=0 || sep.equals("."))
            return v;
        int l= expr.length;
        for(int i=0; i< l; i++){
            if(i+1 == l)
                v += expr[i];
            else
                v += expr[i] + sep;
        }
        return v;
    }
    public final static double[] FromString(String expr, String sep){
        if(sep==null || sep.length() <=0 || sep.equals("."))
            return null;
        // StringTokenizer treats each character of sep as a delimiter and skips empty tokens, so
        // "1,,2" with "," yields {1.0, 2.0}.
        java.util.StringTokenizer token = new java.util.StringTokenizer(expr, sep);
        double[] value = new double[token.countTokens()];
        int ii=0;
        while(token.hasMoreTokens()){
            // The index is advanced before parseDouble can throw, so a token that does not parse
            // leaves its slot at 0.0: "1,x" gives {1.0, 0.0}.
            try{
                value[ii++] = Double.parseDouble(token.nextToken());
            }catch(Exception eeee){}
        }
       
        return value;
    }
    public final static String[] parse(String data, String delim){
        java.util.StringTokenizer token = new java.util.StringTokenizer(data, delim);
        // The array is sized by countTokens before any token is read, so it holds exactly the
        // tokens. Each delim character separates tokens and empty tokens are dropped:
        // parse("a;;b", ";") gives {"a", "b"}.
        String[] value = new String[token.countTokens()];
        int ii=0;
        while(token.hasMoreTokens()){
            value[ii++] = token.nextToken();
        }
        return value;
    }
}
