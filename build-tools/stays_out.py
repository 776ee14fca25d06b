#!/usr/bin/env python3
"""Shrinks the stays-out list in app.xml to what still does not compile.

Puts every listed source back into the build, compiles (mvn -o compile), takes out again the listed sources that the
compilers name in an error, and repeats until the build passes. A source that is not on the list and still fails once
the listed ones that fail are out stops the run: that is a fault to mend, not to list. Usage: build-tools/stays_out.py [MAX_ROUNDS]  (from the repo root)
"""
import os, re, subprocess, sys

POM = 'app.xml'
BLOCK = re.compile(r'(<excludes>\n)(.*?)( *</excludes>)', re.S)


def read_list():
    return set(re.findall(r'<exclude>([^<]+)</exclude>', BLOCK.search(open(POM).read()).group(2)))


def write_list(names):
    lines = ''.join('                    <exclude>%s</exclude>\n' % n for n in sorted(names))
    text = BLOCK.sub(lambda m: m.group(1) + lines + m.group(3), open(POM).read(), count=1)
    open(POM, 'w').write(text)


def compile_errors():
    subprocess.run('rm -rf target/build-src target/classes', shell=True)
    run = subprocess.run(['mvn', '-B', '-q', '-o', 'compile'], capture_output=True, text=True)
    log = run.stdout + run.stderr
    open('target/stays-out.log', 'w').write(log)
    return run.returncode, set(re.findall(r'target/build-src/([^\s:\]]+\.(?:kt|java))', log))


def main(rounds):
    listed = read_list()
    out = set()
    for n in range(rounds):
        write_list(out)
        code, failing = compile_errors()
        print('round %d: %d out, %d failing' % (n, len(out), len(failing)), flush=True)
        if code == 0:
            break
        if not failing:
            sys.exit('the build fails without naming a source: see target/stays-out.log')
        if not failing & listed:
            write_list(listed)
            sys.exit('sources outside the list fail; mend them first:\n  ' + '\n  '.join(sorted(failing - listed)))
        # An unlisted source may fail only through a listed one (a clash with it, say): those are taken out first.
        out |= failing & listed
    else:
        sys.exit('no fixed point in %d rounds' % rounds)
    print('%d sources came into the build, %d stay out' % (len(listed - out), len(out)))


if __name__ == '__main__':
    main(int(sys.argv[1]) if len(sys.argv) > 1 else 12)
