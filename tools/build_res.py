#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt2, run by Maven in generate-sources.

1. Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes
   (androidx.test ones, which only the tests use, to target/test-classes) and their res/ is
   linked into the host.
2. Links the host (package com.pellaria.xhb.tv, id 0x7f): the root src/main/res, the res/ of
   every part that has no committed R.java, and the support libraries' res/. aapt2 writes R.java
   for the host and for every package that has no committed R.java, and the assets go in.
3. Links each part that has a committed R.java at the package id that its R.java shows. A
   public.xml made from that R.java pins every resource that the part's res/ defines to the id
   that the R.java gives it. The parts go to target/classes/bundles/<package>.apk, where the
   Small stand-in finds them.
"""
import glob
import os
import re
import struct
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
HOST_PACKAGE = "com.pellaria.xhb.tv"
FILE_TYPES = {"anim", "animator", "color", "drawable", "font", "interpolator", "layout", "menu",
              "mipmap", "raw", "transition", "xml"}


def run(*args):
    result = subprocess.run(args, capture_output=True, text=True)
    if result.returncode != 0:
        sys.exit("aapt2 failed: %s\n%s%s" % (" ".join(args), result.stdout, result.stderr))


def unpack_aars():
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(TARGET, "aar", name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        classes = os.path.join(out, "classes.jar")
        if os.path.exists(classes):
            dest = "test-classes" if name.startswith("androidx.test") else "classes"
            with zipfile.ZipFile(classes) as z:
                z.extractall(os.path.join(TARGET, dest),
                             [n for n in z.namelist() if not n.startswith("META-INF")])
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            manifest = open(os.path.join(out, "AndroidManifest.xml")).read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    return res_dirs, packages


def compile_dir(res, name):
    out = os.path.join(TARGET, "res", name + ".zip")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    run("aapt2", "compile", "--dir", res, "-o", out)
    return out


def parse_r(path):
    """Returns the package and {type: {name: id}} of a committed R.java, styleables left out."""
    text = open(path, encoding="utf-8").read()
    package = re.search(r"^package\s+([\w.]+);", text, re.M).group(1)
    types = {}
    for match in re.finditer(r"\n    public static final class (\w+) \{(.*?)\n    \}", text, re.S):
        if match.group(1) == "styleable":
            continue
        fields = re.findall(r"int (\w+) = (0x[0-9A-Fa-f]+|\d+);", match.group(2))
        types[match.group(1)] = {n: int(v, 0) for n, v in fields}
    return package, types


def defined_names(res):
    """Returns {(type, name as in R.java): name} for what a res/ folder defines."""
    names = {}
    for path in glob.glob(os.path.join(res, "*", "*")):
        folder = os.path.basename(os.path.dirname(path)).split("-")[0]
        base = os.path.basename(path).split(".")[0]
        if folder in FILE_TYPES:
            names[(folder, base)] = base
        if path.endswith(".xml"):
            text = open(path, encoding="utf-8").read()
            names.update((("id", n), n) for n in re.findall(r"@\+id/(\w+)", text))
            if folder == "values":
                for tag, attrs in re.findall(r"<(\w[\w-]*)\s([^>]*)>", text):
                    name = re.search(r'\bname="([\w.]+)"', attrs)
                    kind = re.search(r'\btype="(\w+)"', attrs)
                    if not name:
                        continue
                    tag = kind.group(1) if tag == "item" and kind else tag
                    tag = "array" if tag.endswith("-array") else tag
                    names[(tag, name.group(1).replace(".", "_"))] = name.group(1)
    return names


def public_copy(apk):
    """Returns a copy of an apk with every resource marked public, so that parts may refer to the
    host's resources."""
    out = apk[:-4] + "-public" + apk[-4:]
    with zipfile.ZipFile(apk) as src, zipfile.ZipFile(out, "w") as dst:
        for info in src.infolist():
            data = src.read(info)
            if info.filename == "resources.arsc":
                data = bytearray(data)
                offset = struct.unpack_from("<H", data, 2)[0]
                stack = [(offset, len(data))]
                while stack:
                    pos, end = stack.pop()
                    while pos < end:
                        kind, header, size = struct.unpack_from("<HHI", data, pos)
                        if kind == 0x0200:  # package: its children follow its header
                            stack.append((pos + header, pos + size))
                        elif kind == 0x0202:  # type spec: one flags word per entry
                            count = struct.unpack_from("<I", data, pos + 12)[0]
                            for flag in range(pos + header, pos + header + 4 * count, 4):
                                word = struct.unpack_from("<I", data, flag)[0]
                                struct.pack_into("<I", data, flag, word | 0x40000000)
                        pos += size
            dst.writestr(info, bytes(data))
    return out


def build_part(folder, r_java, includes):
    package, types = parse_r(r_java)
    res = os.path.join(ROOT, folder, "src", "main", "res")
    work = os.path.join(TARGET, "parts", package)
    os.makedirs(os.path.join(work, "values"), exist_ok=True)
    defined = defined_names(res)
    ids = [v for entries in types.values() for v in entries.values()]
    package_id = ids[0] >> 24
    with open(os.path.join(work, "values", "public.xml"), "w") as public:
        public.write("<resources>\n")
        for kind, entries in sorted(types.items()):
            for name, value in sorted(entries.items()):
                if (kind, name) in defined:
                    public.write('  <public type="%s" name="%s" id="0x%08x"/>\n'
                                 % (kind, defined[(kind, name)], value))
        public.write("</resources>\n")
    with open(os.path.join(work, "AndroidManifest.xml"), "w") as manifest:
        manifest.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" '
                       'package="%s"/>\n' % package)
    flats = [compile_dir(res, package), compile_dir(work, package + ".public")]
    out = os.path.join(TARGET, "classes", "bundles", package + ".apk")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    args = ["aapt2", "link", "-o", out, "--manifest", os.path.join(work, "AndroidManifest.xml"),
            "-I", FRAMEWORK, "--package-id", "0x%02x" % package_id,
            "--allow-reserved-package-id", "--auto-add-overlay"]
    for include in includes:
        args += ["-I", include]
    run(*args, *flats)
    return out


def main():
    aar_res, aar_packages = unpack_aars()
    host_res = [os.path.join(ROOT, "src", "main", "res")]
    parts, extra = [], list(aar_packages)
    for folder in sorted(glob.glob(os.path.join(ROOT, "[0-9][0-9][0-9]_*"))):
        res = os.path.join(folder, "src", "main", "res")
        r_java = glob.glob(os.path.join(folder, "src", "main", "java", "**", "R.java"), recursive=True)
        if not os.path.isdir(res):
            continue
        if r_java:
            parts.append((os.path.basename(folder), r_java[0]))
        else:
            host_res.append(res)
    extra += ["com.pellaria.xhb.tv.app.order", "com.pellaria.xhb.tv.app.mipay",
              "com.pellaria.xhb.tv.app.collect"]

    # Overlays override those before them: support-compat first, appcompat after the libraries
    # it builds on, the app's own res/ last.
    aar_res.sort(key=lambda res: ("support-compat" not in res, "appcompat" in res))
    overlays = [compile_dir(res, os.path.basename(os.path.dirname(res))) for res in aar_res]
    overlays += [compile_dir(res, "host-%d" % i) for i, res in enumerate(host_res) if os.path.isdir(res)]
    host = os.path.join(TARGET, "host.ap_")
    gen = os.path.join(TARGET, "generated-sources", "r")
    args = ["aapt2", "link", "-o", host, "--manifest", os.path.join(ROOT, "AndroidManifest.xml"),
            "-I", FRAMEWORK, "--java", gen, "--auto-add-overlay",
            "--extra-packages", ":".join(extra), "-A", os.path.join(ROOT, "src", "main", "assets")]
    for overlay in overlays:
        args += ["-R", overlay]
    run(*args)

    # lib.style comes first: the other parts refer to its resources by name.
    parts.sort(key=lambda part: part[0] != "015_style")
    includes = [public_copy(host)]
    for folder, r_java in parts:
        out = build_part(folder, r_java, includes)
        if folder == "015_style":
            includes.append(out)


if __name__ == "__main__":
    main()
