#!/usr/bin/env python3
"""The Android part of the Maven build, run in generate-sources (see pom.xml).

1. Copies every file of src/main/java that README.md does not leave out into <build>/build-src.
2. Unpacks the classes of each AAR dependency (classes.jar, libs/*.jar) into <build>/classes
   (test-only AARs into <build>/test-classes).
3. Runs Debian's aapt over the app's res and every AAR's res (copies rewritten so that aapt 10 reads
   them) and the manifest merged with the AARs' manifests, making com.galtatia.R, the resource package
   and merged manifest that Robolectric loads, and the libraries' R classes.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
SRC = os.path.join(ROOT, 'src/main/java')


def left_out():
    """The README's (or $LEFT_OUT_FROM's) "Left out of the build" list: lines "- `path` ..." (a path ending in / is a folder)."""
    readme = os.environ.get('LEFT_OUT_FROM') or os.path.join(ROOT, 'README.md')
    text = open(readme, encoding='utf-8').read()
    m = re.search(r'^## Left out of the build\n(.*?)(?=^## |\Z)', text, re.S | re.M)
    return [p for p in re.findall(r'^- `([^`]+)`', m.group(1), re.M)] if m else []


def copy_sources():
    out = os.path.join(BUILD, 'build-src')
    shutil.rmtree(out, ignore_errors=True)
    skip = left_out()
    for d, _, files in os.walk(SRC):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), SRC)
            if any(rel == p or (p.endswith('/') and rel.startswith(p)) for p in skip):
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy(os.path.join(SRC, rel), os.path.join(out, rel))


def aars(name):
    path = os.path.join(BUILD, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p.endswith('.aar')]


def unique_name(aar):
    """group_artifact-version: two AARs may share a file name (androidx core and play core 1.9.0)."""
    version_dir = os.path.dirname(aar)
    group = os.path.relpath(os.path.dirname(os.path.dirname(version_dir)), os.path.expanduser('~/.m2/repository'))
    return group.replace(os.sep, '.') + '_' + os.path.basename(aar)[:-4]


def unpack_classes(aar, dest):
    stamp = os.path.join(BUILD, 'aar-stamps', unique_name(aar) + '.' + os.path.basename(dest) + '.2')
    if os.path.exists(stamp):
        return
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                jar = os.path.join(BUILD, 'aar-jars', unique_name(aar) + '-' + name.replace('/', '_'))
                os.makedirs(os.path.dirname(jar), exist_ok=True)
                with open(jar, 'wb') as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(jar) as j:
                    for e in j.namelist():
                        # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module
                        if (e.startswith('META-INF') and not e.endswith('.kotlin_module')) \
                                or e.endswith('module-info.class') or e.endswith('/'):
                            continue
                        target = os.path.join(dest, e)
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with open(target, 'wb') as f:
                            f.write(j.read(e))
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, 'w').close()


FRAMEWORK_ATTRS = None


def framework_attrs():
    global FRAMEWORK_ATTRS
    if FRAMEWORK_ATTRS is None:
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        FRAMEWORK_ATTRS = set(re.findall(r'android:attr/(\w+)', out))
    return FRAMEWORK_ATTRS


def keep_folder(folder):
    parts = folder.split('-')[1:]
    for p in parts:
        if re.fullmatch(r'[a-z]{2}|r[A-Z]{2}|b\+.*|mcc\d+|mnc\d+', p):
            return False
        m = re.fullmatch(r'v(\d+)', p)
        if m and int(m.group(1)) > 29:
            return False
    return True


def rewrite(text, macros, folder=''):
    """Makes an AAR's resource XML readable by aapt 10."""
    known = framework_attrs()
    new = lambda a: a not in known
    # framework attributes newer than aapt's framework: declared locally, their uses dropped
    text = re.sub(r'<attr name="android:(\w+)"\s*/>', lambda m: '' if new(m.group(1)) else m.group(0), text)
    text = re.sub(r'<attr name="android:(\w+)"\s+format="[^"]*"', lambda m: '<attr name="android:%s"' % m.group(1)
                  if not new(m.group(1)) else m.group(0), text)
    text = re.sub(r'<attr format="[^"]*" name="android:(\w+)"', r'<attr name="android:\1"', text)
    text = re.sub(r'<font name="([^"]+)">([^<]*)</font>', '', text)
    text = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>', lambda m: '' if new(m.group(1)) else m.group(0), text)
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if new(m.group(1)) else m.group(0), text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), '@null'), text)
    if folder.startswith('layout'):
        text = text.replace('"@id/', '"@+id/')
    return text


def copy_res(aar, dest):
    """Unpacks an AAR's res/ to dest, rewritten; returns (package, R.txt text) or None."""
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if not any(n.startswith('res/') and not n.endswith('/') for n in names) and 'R.txt' not in names:
            return None
        manifest = z.read('AndroidManifest.xml').decode('utf-8', 'replace') if 'AndroidManifest.xml' in names else ''
        m = re.search(r'package="([^"]+)"', manifest)
        rtxt = z.read('R.txt').decode() if 'R.txt' in names else ''
        macros = {}
        for n in names:
            if n.startswith('res/values') and n.endswith('.xml'):
                for k, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(n).decode('utf-8', 'replace')):
                    macros[k] = v.strip()
        for n in names:
            if not n.startswith('res/') or n.endswith('/'):
                continue
            folder = n.split('/')[1]
            if not keep_folder(folder):
                continue
            target = os.path.join(dest, n[4:])
            os.makedirs(os.path.dirname(target), exist_ok=True)
            data = z.read(n)
            if n.endswith('.xml'):
                data = rewrite(data.decode('utf-8'), macros, folder).encode('utf-8')
            with open(target, 'wb') as f:
                f.write(data)
        return (m.group(1) if m else None), rtxt


ANDROID = '{http://schemas.android.com/apk/res/android}'


def merge_manifests(app_manifest, aar_paths, out):
    """Adds each AAR's application components (providers, services, receivers, activities) and
    permissions to the app's manifest, as Android's manifest merger does; elements of the same name are
    joined, their meta-data and intent filters added together."""
    import xml.etree.ElementTree as ET
    ET.register_namespace('android', ANDROID[1:-1])
    ET.register_namespace('tools', 'http://schemas.android.com/tools')
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    package = root.get('package')
    app = root.find('application')
    named = {(e.tag, e.get(ANDROID + 'name')): e for e in app}
    permissions = {e.get(ANDROID + 'name') for e in root.findall('uses-permission')}
    for aar in aar_paths:
        with zipfile.ZipFile(aar) as z:
            if 'AndroidManifest.xml' not in z.namelist():
                continue
            text = z.read('AndroidManifest.xml').decode('utf-8').replace('${applicationId}', package)
        lib = ET.fromstring(text)
        lib_package = lib.get('package')
        for perm in lib.findall('uses-permission'):
            if perm.get(ANDROID + 'name') not in permissions:
                permissions.add(perm.get(ANDROID + 'name'))
                root.insert(list(root).index(app), perm)
        lib_app = lib.find('application')
        if lib_app is None:
            continue
        for e in lib_app:
            name = e.get(ANDROID + 'name')
            if name and name.startswith('.'):
                name = lib_package + name
                e.set(ANDROID + 'name', name)
            key = (e.tag, name)
            if key in named:
                have = {(c.tag, c.get(ANDROID + 'name')) for c in named[key]}
                for c in e:
                    if (c.tag, c.get(ANDROID + 'name')) not in have or c.tag == 'intent-filter':
                        named[key].append(c)
            else:
                named[key] = e
                app.append(e)
    tree.write(out, encoding='utf-8', xml_declaration=True)


def parse_rtxt(text):
    out = {}
    for line in text.splitlines():
        m = re.match(r'(int\[\]|int) (\w+) (\w+) (.*)', line.strip())
        if m:
            out[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
    return out


def library_r(package, rtxt, merged, dest):
    symbols = parse_rtxt(rtxt)
    types = {}
    for (t, name), (kind, _) in symbols.items():
        kind2, value = merged.get((t, name), (kind, '{ }' if kind == 'int[]' else '0'))
        types.setdefault(t, []).append('    public static final %s %s = %s;' % (kind, name, value if kind2 == kind else ('{ }' if kind == 'int[]' else '0')))
    body = ['package %s;' % package, '', 'public final class R {']
    for t in sorted(types):
        body.append('  public static final class %s {' % t)
        body += types[t]
        body.append('  }')
    body.append('}')
    path = os.path.join(dest, package.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(body) + '\n')
    return path


def main():
    os.makedirs(os.path.join(BUILD, 'tmp'), exist_ok=True)  # the tests' java.io.tmpdir
    copy_sources()
    classes, test_classes = os.path.join(BUILD, 'classes'), os.path.join(BUILD, 'test-classes')
    main_aars = aars('aar-main.txt')
    for a in main_aars:
        unpack_classes(a, classes)
    for a in aars('aar-test.txt'):
        if a not in main_aars:
            unpack_classes(a, test_classes)

    res_root = os.path.join(BUILD, 'aar-res')
    shutil.rmtree(res_root, ignore_errors=True)
    libs, res_dirs = [], []
    for a in main_aars:
        dest = os.path.join(res_root, unique_name(a))
        got = copy_res(a, dest)
        if got:
            libs.append(got)
            if os.path.isdir(dest):
                res_dirs.append(dest)
    gen = os.path.join(BUILD, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(BUILD, 'r-symbols')
    os.makedirs(symbols, exist_ok=True)
    manifest = os.path.join(BUILD, 'AndroidManifest.xml')
    merge_manifests(os.path.join(ROOT, 'src/main/AndroidManifest.xml'), main_aars, manifest)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK,
           '-J', gen, '--extra-packages', 'com.galtatia.ponchopayments:in.dortarix.godel', '-F', os.path.join(BUILD, 'resources.ap_'), '--output-text-symbols', symbols]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    for d in [os.path.join(ROOT, 'src/main/res')] + res_dirs:
        if os.path.isdir(d):
            cmd += ['-S', d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr)
        sys.exit('aapt failed')
    merged = parse_rtxt(open(os.path.join(symbols, 'R.txt')).read())
    lib_src = os.path.join(BUILD, 'library-r')
    shutil.rmtree(lib_src, ignore_errors=True)
    sources = {}
    for package, rtxt in libs:
        if package and package != 'com.galtatia' and rtxt:
            sources[package] = library_r(package, rtxt, merged, lib_src)
    if sources:
        r = subprocess.run(['javac', '-nowarn', '-d', classes] + list(sources.values()), capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stderr)
            sys.exit('javac of the library R classes failed')


if __name__ == '__main__':
    main()
