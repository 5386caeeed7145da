package generator;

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
    }

}
