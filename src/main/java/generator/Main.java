package generator;

import com.talrivik.lz.u29til.DESEncrypt;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Main {

    public static void main(String[] args) throws Exception {
        DesEncrpt();
    }

    public static void ToGenerator() {
        Generator jiaGu = new Generator();
        // 1.替换js bridge下对应方法
        jiaGu.ConvertJsClass();
        jiaGu.Convert();
        jiaGu.newFiles();
    }

    public static void DesEncrpt() throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = reader.readLine()) != null) {
            System.out.println(DESEncrypt.$encryption(line));
        }
    }

}
