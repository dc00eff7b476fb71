#!/usr/bin/env python3
"""Android resource step of the Maven build (generate-sources), run from the project's root.

Unpacks the AARs listed in target/aar-paths.txt (their classes go to target/classes, those that
only the tests use to target/test-classes), merges the assets, builds
assets/databases/database.db from src/main/sql/questions.sql, runs Debian's aapt to make R and
target/resources.ap_, writes one R class per library package and Robolectric's
test_config.properties.
"""
import glob
import os
import re
import shutil
import sqlite3
import subprocess
import zipfile

OUT = "target/android"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar, classes="target/classes"):
    """Unzips one AAR, moves its classes into the classes folder and fixes its resources for AAPT1."""
    folder = os.path.join(OUT, "aars", os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as archive:
        archive.extractall(folder)
    for jar in [os.path.join(folder, "classes.jar")] + glob.glob(os.path.join(folder, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as archive:
                archive.extractall(classes, [n for n in archive.namelist() if not n.startswith("META-INF")])
    for path in glob.glob(os.path.join(folder, "res", "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        if "/values" in path:
            fixed = re.sub(r"<id name=", '<item type="id" name=', text)
            fixed = re.sub(r'<attr format="[^"]*" (name="android:)', r"<attr \1", fixed)
        else:
            fixed = text.replace('"@id/', '"@+id/')
        if fixed != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(fixed)
    return folder


def symbols(path):
    """(type, name) -> the rest of an R.txt line: its Java type and value."""
    table = {}
    with open(path) as f:
        for line in f:
            java_type, kind, name, value = line.rstrip("\n").split(" ", 3)
            table[(kind, name)] = (java_type, value)
    return table


def write_r(package, wanted, app):
    """An R class for a library package with the app's ids for the names the library uses."""
    kinds = {}
    for key in wanted:
        if key in app:
            kinds.setdefault(key[0], []).append(key[1])
    lines = ["package %s;" % package, "public final class R {"]
    for kind, names in sorted(kinds.items()):
        lines.append("  public static final class %s {" % kind)
        for name in names:
            java_type, value = app[(kind, name)]
            value = value.replace("{", "new int[] {") if java_type == "int[]" else value
            lines.append("    public static final %s %s = %s;" % (java_type, name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(OUT, "gen", *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("\n".join(lines) + "\n")


def aar_paths(listing):
    with open(listing) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def main():
    shutil.rmtree(OUT, ignore_errors=True)
    os.makedirs(os.path.join(OUT, "gen"))
    aars = aar_paths("target/aar-paths.txt")
    folders = [unpack(aar) for aar in aars]
    # AARs of the tests (Robolectric's) give only their classes, to the tests' classpath.
    for aar in aar_paths("target/test-aar-paths.txt"):
        if aar not in aars:
            unpack(aar, "target/test-classes")

    assets = os.path.join(OUT, "assets")
    for folder in folders + ["src/main"]:
        if os.path.isdir(os.path.join(folder, "assets")):
            shutil.copytree(os.path.join(folder, "assets"), assets, dirs_exist_ok=True)
    os.makedirs(os.path.join(assets, "databases"), exist_ok=True)
    with open("src/main/sql/questions.sql", encoding="utf-8") as f:
        db = sqlite3.connect(os.path.join(assets, "databases", "database.db"))
        db.executescript(f.read())
        db.commit()
        db.close()

    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
               "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"]
    for folder in folders:
        if os.path.isdir(os.path.join(folder, "res")):
            command += ["-S", os.path.join(folder, "res")]
    command += ["-A", assets, "-I", FRAMEWORK, "-J", os.path.join(OUT, "gen"), "--extra-packages", "app",
                "--output-text-symbols", OUT, "-F", "target/resources.ap_"]
    subprocess.run(command, check=True)

    app = symbols(os.path.join(OUT, "R.txt"))
    packages = {}
    for folder in folders:
        r_txt = os.path.join(folder, "R.txt")
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            with open(os.path.join(folder, "AndroidManifest.xml")) as f:
                package = re.search(r'package="([^"]+)"', f.read()).group(1)
            packages.setdefault(package, set()).update(symbols(r_txt))
    for package, wanted in packages.items():
        write_r(package, sorted(wanted), app)

    config = os.path.join(OUT, "test-config", "com", "android", "tools")
    os.makedirs(config)
    root = os.getcwd()
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s/src/main/AndroidManifest.xml\n" % root)
        f.write("android_merged_assets=%s/%s\n" % (root, assets))
        f.write("android_resource_apk=%s/target/resources.ap_\n" % root)
        f.write("android_custom_package=com.wi.dtti\n")


main()
