#!/usr/bin/env python3
"""Unpacks the AARs Maven resolved, links all resources with Debian's aapt and writes the R classes.

Run by Maven in generate-sources from the project's root: python3 build/android_resources.py PACKAGE.
Reads target/aars-main.txt and target/aars-test.txt (dependency:build-classpath output). Main AAR
classes go to target/classes, test-only ones to target/test-classes, so javac, kotlinc and surefire
see them. aapt writes target/resources.ap_ (Robolectric reads it), the app's R.java and R.txt; each
library gets an R class with the same ids, built from its own R.txt.
"""
import os
import re
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
TARGET = "target"
AARS = os.path.join(TARGET, "aars")
GEN = os.path.join(TARGET, "generated-sources", "r")


def listed(name):
    with open(os.path.join(TARGET, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unpack(aar, classes_dir):
    """Unzips one AAR once and copies its classes into classes_dir; returns its folder."""
    folder = os.path.join(AARS, os.path.basename(aar)[:-4])
    if not os.path.isdir(folder):
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
        rewrite_resources(os.path.join(folder, "res"))
    jars = [os.path.join(folder, "classes.jar")]
    libs = os.path.join(folder, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith("META-INF/")])
    return folder


def rewrite_resources(res):
    """Meaning-preserving rewrites of the forms aapt v1 rejects."""
    if not os.path.isdir(res):
        return
    for sub in os.listdir(res):
        for name in os.listdir(os.path.join(res, sub)):
            path = os.path.join(res, sub, name)
            if not name.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = text
            if sub.startswith("values"):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                             lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)
                new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                             r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
            else:
                new = re.sub(r'="@id/', '="@+id/', new)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def manifest_package(folder):
    with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def read_symbols(path):
    """R.txt lines -> {(type, name): (java type, value)}, in file order."""
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_r(package, names, final):
    by_type = {}
    for (kind, name) in names:
        if (kind, name) in final:
            by_type.setdefault(kind, []).append((name, final[(kind, name)]))
    out = ["package %s;" % package, "public final class R {"]
    for kind, fields in by_type.items():
        out.append("public static final class %s {" % kind)
        for name, (java_type, value) in fields:
            out.append("public static final %s %s = %s;" % (java_type, name, value))
        out.append("}")
    out.append("}")
    folder = os.path.join(GEN, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("\n".join(out) + "\n")


def main():
    package = sys.argv[1]
    main_aars = listed("aars-main.txt")
    test_aars = [a for a in listed("aars-test.txt") if a not in main_aars]
    classes = os.path.join(TARGET, "classes")
    folders = [unpack(a, classes) for a in main_aars]
    for aar in test_aars:
        unpack(aar, os.path.join(TARGET, "test-classes"))
    symbols_dir = os.path.join(TARGET, "r-symbols")
    os.makedirs(GEN, exist_ok=True)
    os.makedirs(symbols_dir, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
               "-I", FRAMEWORK, "-S", "src/main/res", "-S", "stubs/res"]
    for folder in folders:
        if os.path.isdir(os.path.join(folder, "res")):
            command += ["-S", os.path.join(folder, "res")]
    command += ["-A", "src/main/assets", "-J", GEN, "-F", os.path.join(TARGET, "resources.ap_"),
                "--output-text-symbols", symbols_dir]
    subprocess.run(command, check=True)
    final = read_symbols(os.path.join(symbols_dir, "R.txt"))
    libraries = {}
    for folder in folders:
        r_txt = os.path.join(folder, "R.txt")
        if os.path.isfile(r_txt) and os.path.getsize(r_txt) > 0:
            libraries.setdefault(manifest_package(folder), {}).update(read_symbols(r_txt))
    for library, names in libraries.items():
        if library != package:
            write_r(library, names, final)


if __name__ == "__main__":
    main()
