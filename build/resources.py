#!/usr/bin/env python3
"""Builds the Android side that Maven cannot: unpacks the libraries' .aar files (classes into target/classes,
res/ into target/aar-res), rewrites the library resources so Debian's aapt (v1) accepts them, compiles them with
the app's src/main/res into R classes (app and libraries) and the resource apk that Robolectric reads, and writes
Robolectric's test_config.properties."""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
GEN = os.path.join(T, 'generated-sources/r')
APK = os.path.join(T, 'resources.ap_')


def macros(res):
    """All <macro name="m">V</macro> of a library, resolved (V may itself be a macro)."""
    found = {}
    for f in glob.glob(os.path.join(res, 'values*/*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            found[name] = value
    for _ in range(10):
        for name, value in found.items():
            found[name] = re.sub(r'@macro/([\w.]+)', lambda m: found.get(m.group(1), m.group(0)), value)
    return found


def rewrite(res):
    for d in os.listdir(res):
        api = re.search(r'-v(\d+)', d)
        if api and int(api.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    ms = macros(res)
    for f in glob.glob(os.path.join(res, '*/*.xml')):
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'@macro/([\w.]+)', lambda m: ms[m.group(1)], text)
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
            new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
            new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
        else:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)


def main():
    classes = os.path.join(T, 'classes')
    libres = os.path.join(T, 'aar-res')
    shutil.rmtree(libres, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    packages, dirs = [], []
    for aar in sorted(glob.glob(os.path.join(T, 'aars/*.aar'))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            if 'classes.jar' in z.namelist():
                with zipfile.ZipFile(z.open('classes.jar')) as cj:
                    for entry in cj.namelist():
                        if entry.endswith('.class') and not entry.startswith('META-INF/'):
                            cj.extract(entry, classes)
            package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
            entries = [e for e in z.namelist() if e.startswith('res/') and not e.endswith('/')]
            if not entries:
                continue
            out = os.path.join(libres, name)
            for e in entries:
                z.extract(e, out)
        rewrite(os.path.join(out, 'res'))
        packages.append(package)
        dirs += ['-S', os.path.join(out, 'res')]
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-S', os.path.join(ROOT, 'src/main/res')]
    cmd += dirs + ['--extra-packages', ':'.join(sorted(set(packages))), '-I', FRAMEWORK, '-J', GEN, '-F', APK]
    subprocess.run(cmd, check=True)
    core = os.path.join(GEN, 'androidx/core/R.java')
    text = open(core, encoding='utf-8').read()
    if 'ColorStateListItem_android_lStar' not in text:
        text = re.sub(r'(public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\w+);)',
                      r'\1\n        public static final int ColorStateListItem_android_lStar = \2;', text)
        open(core, 'w', encoding='utf-8').write(text)
    config = os.path.join(T, 'test-classes/com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={APK}\nandroid_merged_manifest={MANIFEST}\n'
                'android_custom_package=app.pelnenor.mobile\n')


if __name__ == '__main__':
    sys.exit(main())
