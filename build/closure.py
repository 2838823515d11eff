#!/usr/bin/env python3
"""Finds the first-commit files that compile together, for build/included.txt (the ledger of what builds).

Compiles the candidates (default: every file under src/main/java) with the project's build, drops the files that
the Kotlin or the Java compiler reports errors in, and repeats until the rest compiles. Writes the result to
build/included.txt (with --write) and each dropped file with its first error to target/closure-report.txt.
Run from the project's root:  python3 build/closure.py [--write] [path-prefix ...]
"""
import os, re, subprocess, sys

ROOT = "src/main/java"
ERR = re.compile(r"^\[(?:\x1b\[[0-9;]*m)?ERROR(?:\x1b\[[0-9;]*m)?\] (/\S+?\.(?:kt|java))(?::| )\s*[\[(](\d+)[,:]\s*(\d+)[\])]\s*(.*)")
# kapt (ARouter's route processor) reports the Java sources it can't attribute as javac does: "File.java:12: error: ..."
ROUTE_ERR = re.compile(r"The @Route is marked on unsupported class, look at \[([\w.$]+)\]")
KAPT_ERR = re.compile(r"^\[(?:\x1b\[[0-9;]*m)?ERROR(?:\x1b\[[0-9;]*m)?\] (/\S+?\.(?:kt|java)):(\d+): error: (.*)")


def all_files(prefixes):
    out = []
    for d, _, fs in os.walk(ROOT):
        for f in fs:
            p = os.path.relpath(os.path.join(d, f), ROOT)
            if p.endswith((".kt", ".java")) and (not prefixes or p.startswith(tuple(prefixes))):
                out.append(p)
    return sorted(out)


def kotlin_source(stub):
    """The Kotlin file under src/main/java that declares the class of a kapt stub (dir/Name.java)."""
    d, name = os.path.split(stub[:-len(".java")])
    same = os.path.join(d, name + ".kt")
    if os.path.exists(os.path.join(ROOT, same)):
        return same
    decl = re.compile(r"\b(?:class|interface|object)\s+" + re.escape(name) + r"\b")
    for f in sorted(os.listdir(os.path.join(ROOT, d))) if os.path.isdir(os.path.join(ROOT, d)) else []:
        if f.endswith(".kt") and decl.search(open(os.path.join(ROOT, d, f), encoding="utf-8", errors="ignore").read()):
            return os.path.join(d, f)
    return stub


def compile_set(files):
    with open("build/included.txt", "w") as f:
        f.write("\n".join(files) + "\n")
    r = subprocess.run(["mvn", "-q", "-o", "compile"], capture_output=True, text=True)
    errs = {}
    for line in (r.stdout + r.stderr).splitlines():
        m = ROUTE_ERR.search(line)
        if m:
            # ARouter's processor stops at a @Route class whose type it can't tell (its supertype doesn't compile).
            base = m.group(1).replace(".", "/")
            errs.setdefault(base + (".kt" if os.path.exists(os.path.join(ROOT, base + ".kt")) else ".java"),
                            "@Route on a class of unknown type")
            continue
        m = ERR.match(line)
        if m:
            path, where = m.group(1), "%s:%s %s" % (m.group(2), m.group(3), m.group(4))
        else:
            m = KAPT_ERR.match(line)
            if not m:
                continue
            path, where = m.group(1), "%s %s" % (m.group(2), m.group(3))
        i = path.find("target/kaptStubs/compile/")
        if i >= 0:
            # kapt's Java stub of a Kotlin class: the error belongs to the Kotlin file that declares the class.
            path = kotlin_source(path[i + len("target/kaptStubs/compile/"):])
            errs.setdefault(path, where)
            continue
        for base in ("target/included-sources/",):
            i = path.find(base)
            if i >= 0:
                errs.setdefault(path[i + len(base):], where)
                break
        else:
            errs.setdefault(path, where)
    return r.returncode, errs


def main():
    args = sys.argv[1:]
    write = "--write" in args
    prefixes = [a for a in args if a != "--write"]
    saved = open("build/included.txt").read()
    header = "".join(l for l in saved.splitlines(True) if l.startswith("#"))
    files = all_files(prefixes)
    dropped = {}
    try:
        while True:
            code, errs = compile_set(files)
            print("compiled %d files: %d with errors" % (len(files), len(errs)), flush=True)
            if code == 0:
                break
            bad = [f for f in errs if f in files]
            if not bad:
                print("the build failed outside the candidates:", list(errs.items())[:10])
                break
            for f in bad:
                dropped[f] = errs[f]
            files = [f for f in files if f not in errs]
    finally:
        open("build/included.txt", "w").write(header + ("\n".join(files) + "\n" if write else "".join(
            l for l in saved.splitlines(True) if not l.startswith("#"))))
    os.makedirs("target", exist_ok=True)
    with open("target/closure-report.txt", "w") as f:
        for k in sorted(dropped):
            f.write("%s\t%s\n" % (k, dropped[k]))
    print("%d files compile; %d dropped (target/closure-report.txt)" % (len(files), len(dropped)))


main()
