/*
 * Clamps int and long products and sums at the type's maximum, derives percentages, finds array
 * maxima and formats durations and large counts as text. None of the methods keep state. LongRate
 * and DurRate build on LongMaxLmtMul, so an overflowing product is clamped to Long.MAX_VALUE
 * before it is divided. ValueStr walks value in three-digit groups from 10^18 down to units, and
 * each group it prints uses up one unit of the digit budget.
 */
package com.privotix.minerworld;

class MainDataCompute{
    //--------------------------------
    // 연산
    //--------------------------------
    // long 최대값 제한 곱셈
    long LongMaxLmtMul(long a, long b){
        if(a==0) return 0;
        // Long.MAX_VALUE/a<b tests for overflow without doing the multiply, e.g. a=10^18, b=10
        // gives 9<10, so the result clamps.
        if(Long.MAX_VALUE/a<b){
            return Long.MAX_VALUE;
        }
        return a * b;
    }
    // long 백분률 함수
    long LongRate(long a, long b){
        long ret=LongMaxLmtMul(a, b);
        // Multiplies first, then divides, e.g. LongRate(250,40) gives 10000/100=100; a clamped
        // product tops out at Long.MAX_VALUE/100.
        ret/=100;
        return ret;
    }
    // int 최대값 제한 곱셈
    int IntMaxLmtMul(int a, int b){
        if(a==0) return 0;
        // Same overflow test as the long version, clamping at Integer.MAX_VALUE.
        if(Integer.MAX_VALUE/a<b){
            return Integer.MAX_VALUE;
        }
        return a * b;
    }
    // long 백분률 진행속도 함수: spd*100/dura-1 (최소 0)
    long DurRate(long dura, long spd){
        long ret;
        ret=LongMaxLmtMul(spd, 100);
        // dura must be nonzero or this throws ArithmeticException; e.g. spd=50, dura=200 gives
        // 5000/200-1=24.
        ret=ret/dura-1;
        // Floors at zero when spd*100 is below dura, e.g. spd=1, dura=200 gives 0-1=-1, which
        // becomes 0.
        if(ret<0) ret=0;
        return ret;
    }
    // 배열 최대길이
    int ArrMaxLen(int arr[][]){
        int max=0;
        // An empty outer array yields 0.
        for(int i=0;i<arr.length;i++) if(max<arr[i].length) max=arr[i].length;
        return max;
    }
    // 배열최대값
    int ArrMaxNum(int arr[]){
        int max=0;
        // Because max starts at 0, an array of only negative numbers yields 0.
        for(int i=0;i<arr.length;i++) if(max<arr[i]) max=arr[i];
        return max;
    }
    // 플레이시간 반환 ms to 60:00:00
    String TimeStr(long ms, int digit){
        long hour, min, sec, dis;
        String tex="";
        // Drops the sub-second part, e.g. 3723500 ms becomes 3723 s, then hour 1, min 2, sec 3,
        // giving "01:02:03" when digit is 3.
        ms/=1000;
        hour=ms/3600;
        dis=ms%3600;
        min=dis/60;
        sec=dis%60;
        // digit picks fields from the right: 2 gives "MM:SS" and drops hours. Hours never wrap, so
        // 100 hours prints "100:".
        if(digit>=3)
            if(hour<10) tex="0"+hour+":";
            else tex=hour+":";
        if(digit>=2)
            if(min<10) tex+="0"+min+":";
            else tex+=min+":";
        if(digit>=1)
            if(sec<10) tex+="0"+sec;
            else tex+=sec;
        return tex;
    }
    // 문자열 그대로 반환
    String LongStr(String s){
        return s;
    }
    // 숫자반환 digit=단위명수
    String ValueStr(long value, int digit){
            String tex="";
            long vol;
            // The leading 10^18 group is written unpadded, followed by "e".
            if(value>=1000000000000000000L){
                tex+=value/1000000000000000000L;
                tex+="e";
                digit--;
                if(digit<=0){
                    if(value%1000000000000000000L>0) tex+="..";
                    return tex;
                }
            }
            if(value>=1000000000000000L){
                // vol is the three-digit 10^15 group, padded to three digits only when a higher
                // group was already written, e.g. 1005000000000000000 gives "1e005p".
                vol=value%1000000000000000000L/1000000000000000L;
                if(vol>=100) tex+=vol+"p";
                else if(vol>=10){
                    if(value>=1000000000000000000L) tex+="0";
                    tex+=vol+"p";
                }
                else if(vol>=1){
                    if(value>=1000000000000000000L) tex+="00";
                    tex+=vol+"p";
                }
                else if(value%1000000000000000L>0) tex+="000p";
                digit--;
                // When the budget runs out, ".." marks nonzero lower digits, e.g.
                // ValueStr(1234567,1) gives "1m..".
                if(digit<=0){
                    if(value%1000000000000000L>0) tex+="..";
                    return tex;
                }
            }
            if(value>=1000000000000L){
                vol=value%1000000000000000L/1000000000000L;
                if(vol>=100) tex+=vol+"t";
                else if(vol>=10){
                    if(value>=1000000000000000L) tex+="0";
                    tex+=vol+"t";
                }
                else if(vol>=1){
                    if(value>=1000000000000000L) tex+="00";
                    tex+=vol+"t";
                }
                else if(value%1000000000000L>0) tex+="000t";
                digit--;
                if(digit<=0){
                    if(value%1000000000000L>0) tex+="..";
                    return tex;
                }
            }
            if(value>=1000000000L){
                vol=value%1000000000000L/1000000000L;
                if(vol>=100) tex+=vol+"g";
                else if(vol>=10){
                    if(value>=1000000000000L) tex+="0";
                    tex+=vol+"g";
                }
                else if(vol>=1){
                    if(value>=1000000000000L) tex+="00";
                    tex+=vol+"g";
                }
                else if(value%1000000000L>0) tex+="000g";
                digit--;
                if(digit<=0){
                    if(value%1000000000L>0) tex+="..";
                    return tex;
                }
            }
            if(value>=1000000L){
                vol=value%1000000000L/1000000L;
                if(vol>=100) tex+=vol+"m";
                else if(vol>=10){
                    if(value>=1000000000L) tex+="0";
                    tex+=vol+"m";
                }
                else if(vol>=1){
                    if(value>=1000000000L) tex+="00";
                    tex+=vol+"m";
                }
                else if(value%1000000L>0) tex+="000m";
                digit--;
                if(digit<=0){
                    if(value%1000000L>0) tex+="..";
                    return tex;
                }
            }
            if(value>=1000){
                vol=value%1000000/1000;
                if(vol>=100) tex+=vol+"k";
                else if(vol>=10){
                    if(value>=1000000) tex+="0";
                    tex+=vol+"k";
                }
                else if(vol>=1){
                    if(value>=1000000) tex+="00";
                    tex+=vol+"k";
                }
                else if(value%1000>0) tex+="000k";
                digit--;
                if(digit<=0){
                    if(value%1000>0) tex+="..";
                    return tex;
                }
            }
            // The units group prints "0" only for a value of exactly 0, so ValueStr(1000,2) gives
            // "1k".
            vol=value%1000;
            if(vol>=100) tex+=vol;
            else if(vol>=10){
                if(value>=1000) tex+="0";
                tex+=vol;
            }
            else if(vol>=1){
                if(value>=1000) tex+="00";
                tex+=vol;
            }
            else if(value==0) tex+="0";
            return tex;
    }
    //--------------------------------
    // 지정
    //--------------------------------
    // int 최대값 제한 덧셈
    int IntMaxLmtAdd(int a, int b){
        // Clamps instead of wrapping, e.g. Integer.MAX_VALUE-10 plus 20 returns Integer.MAX_VALUE.
        if(Integer.MAX_VALUE-a<b) return Integer.MAX_VALUE;
        return a+b;
    }
    // long 최대값 제한
    long LongMaxLmt(long a, long b){
        // Returns the smaller argument, so a acts as a ceiling: LongMaxLmt(100,150) gives 100.
        if(b>a) return a;
        return b;
    }
    // long 최대값 제한 덧셈
    long LongMaxLmtAdd(long a, long b){
        // Checks headroom before adding, the same way IntMaxLmtAdd does for int.
        if(Long.MAX_VALUE-a<b) return Long.MAX_VALUE;
        return a+b;
    }
}
