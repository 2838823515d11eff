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


def all_files(prefixes):
    out = []
    for d, _, fs in os.walk(ROOT):
        for f in fs:
            p = os.path.relpath(os.path.join(d, f), ROOT)
            if p.endswith((".kt", ".java")) and (not prefixes or p.startswith(tuple(prefixes))):
                out.append(p)
    return sorted(out)


def compile_set(files):
    with open("build/included.txt", "w") as f:
        f.write("\n".join(files) + "\n")
    r = subprocess.run(["mvn", "-q", "-o", "compile"], capture_output=True, text=True)
    errs = {}
    for line in (r.stdout + r.stderr).splitlines():
        m = ERR.match(line)
        if not m:
            continue
        path = m.group(1)
        for base in ("target/included-sources/",):
            i = path.find(base)
            if i >= 0:
                errs.setdefault(path[i + len(base):], "%s:%s %s" % (m.group(2), m.group(3), m.group(4)))
                break
        else:
            errs.setdefault(path, "%s:%s %s" % (m.group(2), m.group(3), m.group(4)))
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
