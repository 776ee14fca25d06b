#!/usr/bin/env python3
"""Links the app's resources with those of its AARs through Debian's aapt (v1, API 29).

AARs are built for aapt2: their values files use <id>/<macro> tags, repeat android: attributes in a styleable
and name framework attributes newer than API 29. Their resources are first copied with those spots rewritten;
nothing else is changed. Then aapt writes R.java for the app's package and every AAR's package (one id space),
and the resource package that Robolectric loads, named in com/android/tools/test_config.properties.
Usage: link_resources.py AAR_FILES MANIFEST RES_DIR AAR_DIR OUT_DIR R_DIR CONFIG_DIR
Each AAR in AAR_FILES is first unpacked to AAR_DIR/<name>: its classes.jar and libs/*.jar (which the app's build
puts on its class path), res/ and AndroidManifest.xml.
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def framework_attrs():
    # public attribute names of the framework that aapt links against
    with zipfile.ZipFile(FRAMEWORK) as z:
        data = z.read('resources.arsc')
    return set(m.decode() for m in re.findall(rb'[a-zA-Z_][a-zA-Z0-9_]{1,60}', data))


def fix_values(text, known):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\b[^>]*/>', '', text)
    text = re.sub(r'<macro\b.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item format="fraction" name="\1" type="dimen">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)

    def styleable(m):
        seen, out = set(), []
        for line in re.split(r'(?=<attr\b)', m.group(0)):
            a = re.match(r'<attr name="(android:[^"]+)"\s*/>', line)
            if a:
                if a.group(1) in seen or a.group(1)[8:] not in known:
                    line = line[a.end():]
                seen.add(a.group(1))
            out.append(line)
        return ''.join(out)
    text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)

    def item(m):
        return m.group(0) if m.group(1) in known else ''
    text = re.sub(r'<item name="android:([A-Za-z_]+)"[^>]*>.*?</item>', item, text, flags=re.S)
    return text


def expand(text, macros):
    # aapt2 macros are textual: put each value where it is named; ids may be named before they are declared
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    return re.sub(r'"@id/', '"@+id/', text)


def prepare(aar_dir, out_dir):
    known = framework_attrs()
    shutil.rmtree(out_dir, ignore_errors=True)
    dirs, packages = [], []
    for name in sorted(os.listdir(aar_dir)):
        src = os.path.join(aar_dir, name)
        manifest = os.path.join(src, 'AndroidManifest.xml')
        if not os.path.isfile(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        res = os.path.join(src, 'res')
        files = [os.path.join(r, f) for r, _, fs in os.walk(res) for f in fs] if os.path.isdir(res) else []
        if not files:
            continue
        dst = os.path.join(out_dir, name, 'res')
        macros = {}
        for f in files:
            if f.endswith('.xml') and os.path.basename(os.path.dirname(f)).startswith('values'):
                for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
                    macros[m.group(1)] = m.group(2).strip()
        for f in files:
            rel = os.path.relpath(f, res)
            folder = rel.split(os.sep)[0]
            # qualifiers aapt v1 does not know (API levels above the framework's) are left out, except Glance's
            # layouts: its generated layout table names every one of them (the widget fails to draw without)
            api = re.search(r'-v(\d+)$', folder)
            if api and int(api.group(1)) > 29 and not (name.startswith('androidx.glance') and folder.startswith('layout')):
                continue
            target = os.path.join(dst, rel)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            if folder.startswith('values') and f.endswith('.xml'):
                with open(f, encoding='utf-8') as i, open(target, 'w', encoding='utf-8') as o:
                    o.write(fix_values(expand(i.read(), macros), known))
            elif f.endswith('.xml'):
                with open(f, encoding='utf-8') as i, open(target, 'w', encoding='utf-8') as o:
                    o.write(expand(i.read(), macros))
            else:
                shutil.copyfile(f, target)
        dirs.append(dst)
        packages.append(package)
    return dirs, list(dict.fromkeys(packages))


def unpack(aar_files, aar_dir):
    for aar in sorted(os.listdir(aar_files)):
        target = os.path.join(aar_dir, aar[:-len('.aar')])
        shutil.rmtree(target, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aar_files, aar)) as z:
            for n in z.namelist():
                if n in ('classes.jar', 'AndroidManifest.xml') or n.startswith(('libs/', 'res/')):
                    z.extract(n, target)


def main(aar_files, manifest, res_dir, aar_dir, out_dir, r_dir, config_dir):
    unpack(aar_files, aar_dir)
    dirs, packages = prepare(aar_dir, os.path.join(out_dir, 'aar-res'))
    apk = os.path.join(out_dir, 'resources.ap_')
    os.makedirs(r_dir, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', res_dir]
    for d in dirs:
        command += ['-S', d]
    command += ['-I', FRAMEWORK, '-J', r_dir, '--extra-packages', ':'.join(packages), '-F', apk]
    subprocess.run(command, check=True)
    package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    config = os.path.join(config_dir, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as o:
        o.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (os.path.abspath(apk), os.path.abspath(manifest), package))


if __name__ == '__main__':
    main(*sys.argv[1:8])
