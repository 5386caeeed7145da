package generator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Generator {

    private static final String JSWEB_PATH = "app\\src\\main\\java\\com\\futuregame\\war\\m29ain\\Js2AndroidTool.java";
    private static final String PACKAGE_NAME = "com.futuregame.war.";
    private static final String PACKAGE_CHILD_NAME = "com.futuregame.war.m29ain.";
    private static final String SDKImp_PATH = "app\\src\\main\\java\\com\\futuregame\\war\\m29ain\\HYSDKImp.java";

    private static final String Main_XML = "app\\src\\main\\AndroidManifest.xml";
    private static final String Layout_XML = "app\\src\\main\\res\\layout\\layou29t.xml";

    public static final String FLAG = "js_";

    Map<String, String> map = new HashMap<>();
    List<String> classList = new ArrayList<>();

    Map<String, String> sdkImp_map = new HashMap<>();
    Map<String, String> jsBridge_map = new HashMap<>();

    public Generator() {
        Init();
    }

    private void Init() {
        classList.add("com.futuregame.war.u29til.DESEncrypt");
        classList.add("com.futuregame.war.u29til.WebViewHelper");
        classList.add("com.futuregame.war.u29til.NiaJson");
        classList.add("com.futuregame.war.u29til.NiaUtil");

        classList.add("com.futuregame.war.m29ain.HYSDKImp");
        classList.add("com.futuregame.war.m29ain.Js2AndroidTool");
        classList.add("com.futuregame.war.FullActivity");
        classList.add("com.futuregame.war.LZApplication");
        classList.add("com.futuregame.war.KeyboardSettings");
        classList.add("com.futuregame.war.ShellActivity");
        classList.add("com.futuregame.war.SecoundActivity");


        classList.add("com.futuregame.war.t2oo9l.EventConst");
        classList.add("com.futuregame.war.t2oo9l.CustomClickSpan");
        classList.add("com.futuregame.war.t2oo9l.CustomLinkMovementMethod");

        classList.add("com.futuregame.war.wa2p9per.Nia_JsonWrapper");
        classList.add("com.futuregame.war.wa2p9per.Web_ViewHelperWrapper");
        analysisClass("com.futuregame.war.m29ain.Js2AndroidTool", jsBridge_map);
        analysisClass("com.futuregame.war.m29ain.HYSDKImp", sdkImp_map);

    }

    public void ConvertJsClass() {
        for (Map.Entry<String, String> entry : jsBridge_map.entrySet()) {
            String oldStr = entry.getKey();
            String newStr = entry.getValue();
            FileContentUtil.RepaceNewContent(oldStr, newStr, JSWEB_PATH);
        }
        for (Map.Entry<String, String> entry : sdkImp_map.entrySet()) {
            String oldStr = entry.getKey();
            String newStr = entry.getValue();
            FileContentUtil.RepaceNewContent(oldStr, newStr, SDKImp_PATH);
        }

        /**
         * js2android替换
         */
        {
            String replace = "//code";
            String listArr = GenerateList(jsBridge_map, "com.futuregame.war.m29ain.Js2AndroidTool", "$bridge_methods");
            FileContentUtil.RepaceNewContent(replace, listArr, JSWEB_PATH);
        }

        /**
         * sdk imp 替换
         */
        {
            String replace = "//code";
            String listArr = GenerateList(sdkImp_map, "com.futuregame.war.m29ain.HYSDKImp", "$imp_methods");
            FileContentUtil.RepaceNewContent(replace, listArr, SDKImp_PATH);
        }
    }

    private String GenerateList(Map<String, String> map, String cls, String var) {

        StringBuffer str = new StringBuffer();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String methodName = entry.getKey();
            str.append(GenerateContent(cls, var, methodName, entry.getValue()));
        }

        return str.toString();
    }

    public String GenerateContent(String cls, String var, String rawMethod, String destMethod) {
        String content = String.format("NiaUtil.$RegisterMethods(\"%s\", %s,\"%s\", \"%s\");\n\t\t"
                , cls, var, rawMethod.substring(FLAG.length()), destMethod);
        return content;
    }


    public void Convert() {
        for (String line : classList) {
            String name = line.substring(line.lastIndexOf(".") + 1);
            String newClass = StringUtil.GenerateClass(5, 8);
            Map<String, String> _map = new HashMap<String, String>();
            if (!name.equals("Js2AndroidTool")) {
                map.put(name, newClass);
                _map.put(name, newClass);
            }

            generate(line, _map);

            for (Map.Entry<String, String> entry : _map.entrySet()) {
                String oldStr = entry.getKey();
                String newStr = entry.getValue();
                System.out.println(oldStr + ":" + newStr);

                for (String clsPath : classList) {
                    FileContentUtil.RepaceNewContent(oldStr, newStr,
                            FileContentUtil.GetPath(clsPath.replace(".", "\\") + ".java"));
                }
            }

            // 处理main.xml
            FileContentUtil.RepaceNewContent(name, newClass, Main_XML);
            // 处理layout.xml
            FileContentUtil.RepaceNewContent(name, newClass, Layout_XML);
        }
    }

    private void generate(String line, Map<String, String> map) {
        line = line.replace(".", "\\") + ".java";
        String file = FileContentUtil.GetPath(line);
        String content = FileContentUtil.readClass(file);
        while (true) {
            int idx = content.indexOf("$");
            if (idx < 0) {
                break;
            }

            int endIdx;
            String subStr = content.substring(idx, content.indexOf(" ", idx));
            endIdx = getEndIdx(subStr);
            if (endIdx >= 0) {
                subStr = subStr.substring(0, endIdx);
            }

            String newMethod = StringUtil.GenerateMethod(5, 10);
            content = content.replace(subStr, newMethod);
            map.put(subStr, newMethod);
        }
    }

    private int getEndIdx(String subStr) {
        char[] endFlag = new char[]{' ', ';', '(', ')', '=', '.'};
        int minIdx = 9999;
        for (char chr : endFlag) {
            int minIdx_ = subStr.indexOf(chr);
            if (minIdx_ >= 0) {
                if (minIdx_ < minIdx) {
                    minIdx = minIdx_;
                }
            }
        }

        if (minIdx == 9999) {
            return -1;
        }

        return minIdx;
    }


    public void analysisClass(String clsName, Map<String, String> map) {
        Method[] methods;
        try {
            Class cls = Class.forName(clsName);
            methods = cls.getMethods();
            for (int i = 0; i < methods.length; ++i) {
                String name = methods[i].getName();
                if (name.indexOf(FLAG) >= 0) {
                    String newName = StringUtil.GenerateMethod(5, 8);
                    System.out.printf("method:%s->%s\t", name, newName);

                    map.put(name, newName);
                }


            }


        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void Recover() {
        Iterator<String> iterator = classList.iterator();
        while (iterator.hasNext()) {
            String filepath = iterator.next().replace(".", "\\") + ".java";
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                FileContentUtil.RepaceNewContent(val, key, filepath);
            }
        }
    }

    public void newFiles() {
        for (String line : classList) {
            String name = line.substring(line.lastIndexOf(".") + 1);

            String newName = line.replace(".", "\\") + ".java";

            if (!map.containsKey(name)) {
                continue;
            }
            String newClass = map.get(name);
            newName = newName.replace(name, newClass);
            try {
                FileContentUtil.FileMove(line.replace(".", "\\") + ".java", newName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
